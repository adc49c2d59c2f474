/*
 * Reads a picture file in blocks of 600 bytes and marks in et_picture each block index that holds
 * any byte other than 0 or 255. A missing file, or a size other than 153600 bytes, adds a message
 * to str_error. checkMotion then reports, through the MotionList's makeMessage, each parsed motion
 * whose picture number is out of range or names an unmarked block.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 *  このクラスは、ドット絵を読み込み、その判定をチェックします。<br>
 *  絵の存在するインデックスを ExistTable に格納しています。<br>
 *  List クラスを継承しています。
 *
 */

public class Pattern extends List {

    private final int PICTURE_SIZE = 256; /* ドット絵の最大枚数 */
    private final int PICTURE_BYTES = 600; /* ドット絵1枚あたりの byte 数 */
    private ExistTable et_picture;
    private String str_pattern;

    Pattern(File file) throws IOException {

        str_pattern = file.getAbsolutePath(); /* ドット絵ファイルのパスのまま */
        et_picture = new ExistTable(PICTURE_SIZE);

        if (file.exists() == false) {

            str_error += str_pattern + "\u304c\u3042\u308a\u307e\u305b\u3093\u3002\n";
            return; /* 読むものがない */

        } else if (file.length() != PICTURE_BYTES * PICTURE_SIZE) {

            str_error += str_pattern + "\u306e\u5927\u304d\u3055\u304c\u5909\u3067\u3059\u3002\n";

        } // if

        FileInputStream fis = new FileInputStream(file);
        int pic_line = 0, i;
        byte[] buffer = new byte[PICTURE_BYTES];

        // Reading stops at the first read that does not fill all 600 bytes, so a trailing partial
        // block is never examined; pic_line is the block index.
        while (fis.read(buffer) == PICTURE_BYTES) {

            for (i = 0; i < PICTURE_BYTES; i++) {

                // (byte)255 is -1 as a signed byte, so this compares against the unsigned value
                // 255; one qualifying byte is enough, and the scan breaks.
                if (buffer[i] != 0 && buffer[i] != (byte)255) { /* 0 と 255 だけの場合は存在しないとみなす */

                    et_picture.add(pic_line);
                    break; // for

                } // if

            } // for

            pic_line++;

        } // while

        fis.close();

    } // this

    /**
     * MOT とドット絵ファイルの相互チェックです。
     * 
     * @param ml MOTのインスタンスです。
     * 
     */
    
    public String checkMotion(MotionList ml) throws IOException {

        String ret_str = "";

        for (int i = 0; i < ml.getSize(); i++) {

            Motion motion = ml.getMotion(i);

            if (motion.canSkip() == false) {

                // Numbers from 0 to 256 inclusive pass the range test and go on to the table
                // lookup.
                if (motion.pic < 0 || motion.pic > PICTURE_SIZE) { /* 範囲外の絵番号の場合 */

                    ret_str += ml.makeMessage(i,
                                              "\u7d75\u306e\u756a\u53f7" + motion.pic + "\u306f\u7bc4\u56f2\u5916\u3067\u3059\u3002");

                } else if (et_picture.has(motion.pic) == false) {

                    ret_str += ml.makeMessage(i,
                                              "\u7d75\u306e\u756a\u53f7" + motion.pic + "\u306f\u3042\u308a\u307e\u305b\u3093\u3002");

                } // if

            } // if

        } // for

        return ret_str;

    } // checkMotion

} // Pattern
