/*
 * Loads a motion list file and checks it. The constructor reads three non-blank header lines, then
 * turns every remaining line, blank or not, into a Motion kept in file order. It registers each
 * parsed, in-range and unique motion number in et_num, along with a fixed set of system numbers,
 * and collects load problems in str_error. The check methods walk the list by index and return
 * their findings as text, each line built by makeMessage. checkUsing also needs a CommandList to
 * seed its reachability search.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *   MotionList は .MOT ファイルを扱うためのクラスです。<br>
 *   List クラスを継承しています。
 *
 *
 */

public class MotionList extends List {

    private static final int HEADER_SIZE = 3; /* ヘッダの行数 */
    private static final int MOTION_MAX = 1299; /* 最大行番号 */

    private final int RGB_SIZE = 4; /* 分身の R,G,B の数 */
    private final int RGB_UNDER_LIMIT = -255; /* 調べる数値の最小値 */
    private final int RGB_UPPER_LIMIT = 255; /* 調べる数値の最大値 */
    private final int DEF_ATT_SIZE = 12; /* def や att の要素数 */

    MotionList(File f_load) throws IOException {

        this.f_load = f_load;
        v_header = new Vector(HEADER_SIZE);
        v_main = new Vector();
        et_num = new ExistTable(MOTION_MAX);

        BufferedReader br_in;

        br_in = new BufferedReader(new FileReader(f_load));

        int header_count = 0; /* 読み込んだ空行でないヘッダの数 */
        int file_line_number = 0; /* ファイルから読み込んだ行番号 */
        String str;

        // まず headerSize に行のヘッダの数，v_header にヘッダの行，をセット
        while (header_count < HEADER_SIZE) {

            str = br_in.readLine();
            // Blank lines read before the third header line are counted too, so headerSize is the
            // number of physical lines the header takes; makeMessage adds it back to turn a list
            // index into a file line. At the end of the file each missing header line is kept as an
            // empty one, so checkHeader reports it.
            headerSize++;

            if (str == null || isSpace(str) == false) {

                header_count++;
                v_header.add(str == null ? "" : str);

            }
        } /* while */

        // ---------------------- v_header, headerSize をセットしました

        // 次に et_num, v_main をセット

        while ((str = br_in.readLine()) != null) {

            // Every line is stored, including blank and malformed ones, so a v_main index equals
            // file_line_number and messages point at the right line.
            Motion motion = new Motion(str); /* 各モーション */

            v_main.add(motion); /* vector にモーションを追加 */

            // Only a cleanly parsed line claims its number; on a duplicate the first line keeps
            // the claim and the later line is reported.
            if (motion.canSkip() == false) {

                if (motion.num < 0 || motion.num > MOTION_MAX) { /* 行番号が範囲外なら */

                    str_error += makeMessage(file_line_number,
                                             "\u884c\u756a\u53f7\u304c\u7bc4\u56f2\u5916\u3067\u3059\u3002"); /* 範囲外の行 */

                } else if (has(motion.num) == true) { /* すでに行番号が使われていたら */

                    str_error += makeMessage(file_line_number,
                                             "\u884c\u756a\u53f7\u304c\uff12\u91cd\u5b9a\u7fa9\u3055\u308c\u3066\u3044\u307e\u3059\u3002"); /* 行番号が使われていたら */

                } else {

                    et_num.add(motion.num); /* 行番号を登録 */

                } /* if */

            } /* if */

            file_line_number++;

        } /* while */

        // System numbers are registered after the file's own numbers, so a file line using one is
        // not reported as a duplicate, and jumps to these numbers pass checkGoto.
        addSystemMotions(et_num);

        br_in.close();

    } /* this */

    /**
     * Marks 100, 110 and 111, 150 to 220 in steps of 10, 700 to 810 in steps of 10, and the runs
     * 820 to 828, 830 to 835, 840 to 846, 850 to 853, 860 to 863 and 870 to 875, 59 numbers in
     * all.
     */
    private void addSystemMotions(ExistTable t) {

        int i;

        /* システムモーション */

        for (i = 100; i <= 100; i++) {
            t.add(i);
        }

        for (i = 110; i <= 111; i++) {
            t.add(i);
        }

        for (i = 150; i <= 220; i += 10) {
            t.add(i);
        }

        for (i = 700; i <= 810; i += 10) {
            t.add(i);
        }

        for (i = 820; i <= 828; i++) {
            t.add(i);
        }

        for (i = 830; i <= 835; i++) {
            t.add(i);
        }

        for (i = 840; i <= 846; i++) {
            t.add(i);
        }

        for (i = 850; i <= 853; i++) {
            t.add(i);
        }

        for (i = 860; i <= 863; i++) {
            t.add(i);
        }

        for (i = 870; i <= 875; i++) {
            t.add(i);
        }

    } /* addSystemMotions */

    /**
     * 実際に動くmotかどうかの判定についてのmotに対するcheckのメソッドたちです。<br><br>
     * MOTに対する check メソッドは，各要素に対する構造的なチェックと，<br>
     * Motionリスト上の関係に関する論理的なチェックに大別されます。<br>
     * これらのcheckメソッドは，すべて文字列の形で，発見したエラーを返します。<br>
     * 各checkメソッドは以下のとおりです。
     *
     * <ul><li>checkComment
     *     <li>checkDefAtt
     *     <li>checkElements
     *     <li>checkGoto
     *     <li>checkHeader
     *     <li>checkUsing
     *     <li>checkVoice
     * </ul>
     */

    public String checkComment() {

        // 各コメントが ; で始まっているか

        String ret_str = "";

        for (int i = 0; i < getSize(); i++) {

            Motion motion = getMotion(i);

            if (motion.canSkip() == false) {

                // A line that passes canSkip had exactly 22 tokens, and StringTokenizer never
                // yields an empty token, so comment is non-empty and charAt(0) cannot fail.
                if (motion.comment.charAt(0) != ';') {

                    ret_str += makeMessage(i,
                                           "\u30b3\u30e1\u30f3\u30c8\u304c\";\"\u3067\u59cb\u307e\u3063\u3066\u3044\u307e\u305b\u3093\u3002");

                } // if

            } // if

        } // for

        return ret_str;

    } // checkComment

    public String checkDefAtt() {

        String ret_str = "";

        for (int i = 0; i < getSize(); i++) {

            Motion motion = getMotion(i);

            if (motion.canSkip() == false) {

                // All three judgement columns must be exactly 12 characters long; one message
                // covers any of them being off.
                if (motion.def1.length() != DEF_ATT_SIZE ||
                        motion.def2.length() != DEF_ATT_SIZE ||
                        motion.att1.length() != DEF_ATT_SIZE) {

                    ret_str += makeMessage(i,
                                           "\u5224\u5b9a\u90e8\u306e\u9577\u3055\u304c\u5909\u3067\u3059\u3002");

                } // if

            } // if

        } // for

        return ret_str;

    } // checkDefAtt

    public String checkElements() { // 正しく引数が読めているかどうか調べる

        String ret_str = "";

        for (int i = 0; i < getSize(); i++) {

            Motion motion = getMotion(i);

            // A count error is reported ahead of a number error, because a short line leaves null
            // tokens and so sets both flags.
            if (motion.isSpace() == false) { // motion行の空行を調べる

                if (motion.isElementsError() == true) {

                    ret_str += makeMessage(i,
                                           "\u4f59\u8a08\u306a\u3068\u3053\u308d\u306b\u30b9\u30da\u30fc\u30b9\u304c\u5165\u3063\u3066\u3044\u308b\u304b\u3001" +
                                           "\u307e\u305f\u306f\u5168\u89d2\u30b9\u30da\u30fc\u30b9\u306a\u3069\u306e\u4f59\u8a08\u306a\u6587\u5b57\u304c\u3042\u308b\u304b\u3001" +
                                           "\u30b3\u30e1\u30f3\u30c8\u306a\u3069\u306e\u9805\u76ee\u304c\u3042\u308a\u307e\u305b\u3093\u3002");

                } else if (motion.isNumberError() == true) {

                    ret_str += makeMessage(i,
                                           "\u6570\u5b57\u3067\u3042\u308b\u3079\u304d\u3082\u306e\u304c\u6570\u5b57\u3067\u306f\u3042\u308a\u307e\u305b\u3093\u3002");

                }

            } // if

        } // for

        return ret_str;

    } // checkElements

    public String checkGoto() {

        String ret_str = "";
        int i;
        int from, to;

        for (i = 0; i < getSize(); i++) {

            Motion motion = getMotion(i);

            from = 0;
            to = 0;

            if (motion.canSkip() == false) { /* skip する行じゃなかったら */

                // A to of -1 means fall through to the next number: a line numbered 100 with to -1
                // needs 101 to exist.
                if (motion.to == -1) { /* 次の行にゴー */

                    to = motion.num + 1;

                } else if (motion.to < 0 || motion.to > MOTION_MAX) { /* 範囲外じゃんか…… */

                    ret_str += makeMessage(i,
                                           "\u884c\u304d\u5148\u306e\u884c\u756a\u53f7\u304c\u7bc4\u56f2\u5916\u3067\u3059\u3002");

                    // An out-of-range target is reported once, and the existence check is skipped
                    // for it.
                    continue; // 次の行へ

                } else { /* 指定された行き先 */

                    to = motion.to;

                } // if

                if (has(to) == false) { /* 行番号が無い */

                    ret_str += makeMessage(i,
                                           "\u884c\u304d\u5148\u306e\u884c\u756a\u53f7\u304c\u3042\u308a\u307e\u305b\u3093\u3002");

                } // if

            } // if

        } // for

        // 分岐先 hit を調べる

        for (i = 0; i < getSize(); i++) {

            Motion motion = getMotion(i);

            // The branch target hit gets the same range and existence checks but has no -1
            // shortcut, and this pass does not filter with canSkip.
            if (motion.hit < 0 || motion.hit > MOTION_MAX) {

                ret_str += makeMessage(i,
                                       "\u5206\u5c90\u5148\u306e\u884c\u756a\u53f7\u304c\u7bc4\u56f2\u5916\u3067\u3059\u3002");

            } else if (has(motion.hit) == false) {

                ret_str += makeMessage(i,
                                       "\u5206\u5c90\u5148\u306e\u884c\u756a\u53f7\u304c\u3042\u308a\u307e\u305b\u3093\u3002");

            } // if

        } // for

        return ret_str;

    } // checkGoto

    public String checkHeader() {

        String ret_str = "";

        // These indices count only non-blank header lines, so blank lines above them do not shift
        // which line is compared.
        if (v_header.elementAt(0).equals("--R---G---B---G") == false) {

            ret_str += "\u5206\u8eab\u306e\u8272\u3084\u91cd\u529b\u306e\u76ee\u76db\u308a\u304c\u5909\u3067\u3059\u3002\n";

        } // if

        // Every token is counted, even past the ten-slot array, so buffer_number is the true count
        // and only exactly four tokens reach the value check.
        StringTokenizer parser = new StringTokenizer((String)v_header.elementAt(1), " ");

        String[] buffers = new String[10]; /* buffer はよしたほうがいいなぁ */
        int buffer_number = 0;
        int num;

        /* 数字かどうかチェック */

        while (parser.hasMoreTokens() == true) {

            String token = parser.nextToken();

            if (buffer_number < buffers.length) { /* 数の数え上げは続ける */
                buffers[buffer_number] = token;
            }

            buffer_number++;

        } // while

        if (buffer_number != RGB_SIZE) {

            ret_str += "\u5206\u8eab\u306e\u8272\u3084\u91cd\u529b\u306e\u6570\u5024\u306e\u6570\u304c\u5408\u3044\u307e\u305b\u3093\u3002\n";

        } else {

            try {

                // Each value must be an integer from -255 to 255; "0 128 -255 3" passes. A
                // non-integer jumps to the catch, so values after it go unchecked and one message
                // is added.
                for (int i = 0; i < RGB_SIZE; i++) {

                    num = Integer.parseInt(buffers[i]);

                    if (num < RGB_UNDER_LIMIT || num > RGB_UPPER_LIMIT) {

                        ret_str += "\u5206\u8eab\u306e\u8272\u3084\u91cd\u529b\u306e" + (i + 1) +
                                   "\u756a\u76ee\u306e\u6570\u5024\u304c\u7bc4\u56f2\u5916\u3067\u3059\u3002\n";

                    }

                }

            } catch (NumberFormatException e) {

                ret_str += "\u5206\u8eab\u306e\u8272\u3084\u91cd\u529b\u306b\u6570\u5b57\u3067\u306a\u3044\u3082\u306e\u304c\u3042\u308a\u307e\u3059\u3002\n";

            } // try

        } // if

        if (v_header.elementAt(2).equals("-Num---To-Sp-Pic-De-Ci-V---VxRx--VyRy-C-CL-G-Da--Hit-H-Flag-Def1---------Def2---------Att1---------COMMENT") == false) {

            ret_str += "\u672c\u6587\u306e\u76ee\u76db\u308a\u304c\u5909\u3067\u3059\u3002\n";

        } // if

        return ret_str;

    } // checkHeader

    public String checkUsing(CommandList c_list) { /* コマンドとシステムモーションからたどれないモーションを報告する */
        String ret_str = "";
        int i;
        int buffer;
        boolean is_init_def = false;

        ExistTable et = new ExistTable(MOTION_MAX); /* コマンドやシステムモーションで使われているかどうか /
                                                       とりあえずすべて false */

        et.add(0); /* 0 番は常に使われるものとする */

        // The table is seeded with 0, each parsed command's amnNum and the system numbers, and
        // then grows through jumps.
        for (i = 0; i < c_list.getSize(); i++) { /* まずコマンドのモーションをセット */

            Command command = c_list.getCommand(i);

            if (command.canSkip() == false) {

                et.add(command.amnNum);

            } // if

        } // for

        addSystemMotions(et); /* ついでにシステムモーションもつけとく */

        while (is_init_def == false) { /* 使われているモーションを一つずつ調べる */

            is_init_def = true; /* 一応そう仮定 */

            for (i = 0; i < getSize(); i++) {

                Motion motion = getMotion(i);

                if (motion.canSkip() == false) {

                    if (motion.to == -1) { /* 次の行に */

                        buffer = motion.num + 1;

                    } else { /* 指定された行に行く場合 */

                        buffer = motion.to;

                    } // if

                    // When either the next target or hit is still unmarked, both are marked and
                    // another pass is requested.
                    if (et.has(motion.num) == true &&
                            (et.has(buffer) == false ||
                             et.has(motion.hit) == false)) { /* 使われている行から、まだ印のない行へ飛ぶとき */

                        et.add(buffer); /* 飛んだところが初めての場合はすべて再検索 */
                        et.add(motion.hit); /* 分岐先も同様 */
                        is_init_def = false;

                    } // if

                } // if

            } // for

        } // while

        // Any parsed line whose number stayed unmarked is reported as unused.
        for (i = 0; i < getSize(); i++) {

            Motion motion = getMotion(i);

            if (motion.canSkip() == false) {

                if (et.has(motion.num) == false) { /* 使われなかったモーションを報告 */

                    ret_str += makeMessage(i,
                                           "\u4f7f\u7528\u3055\u308c\u307e\u305b\u3093\u3002");

                } // if

            } // if

        } // for

        return ret_str;

    } // checkUsing

    public String checkVoice() {

        String ret_str = "";

        ExistTable et = new ExistTable();

        for (int i = 0; i < getSize(); i++) {

            Motion motion = getMotion(i);

            if (motion.canSkip() == false) {

                // Each line whose voice number is not 9 is reported on its own and its number is
                // collected; lines using 9 are skipped.
                if (motion.v != 9) {

                    ret_str += makeMessage(i,
                                           "\u58f0\u306e\u756a\u53f7\u306f" + motion.v +
                                           "\u3067\u3059\u3002");

                    et.add(motion.v);

                } // if

            } // if

        } // for

        // Lists each distinct collected number once, in ascending order from sizeMinus to
        // sizePlus.
        for (int i = et.sizeMinus(); i <= et.sizePlus(); i++) {

            if (et.has(i) == true) {

                ret_str += "\u58f0\u306e\u756a\u53f7" + i + "\u304c\u4f7f\u308f\u308c\u3066\u3044\u307e\u3059\u3002\n";

            } // if

        } // for

        return ret_str;

    } // checkVoice

    public Motion getMotion(int index) {

        // The cast holds because the constructor stores only Motion objects in v_main.
        return (Motion)v_main.elementAt(index);

    } // getMotion

    public String makeMessage(int line, String message) {

        if (line < 0 || getSize() < line) { // 範囲外の行では行番号を付けない

            return f_load.getName() + "\uff1a" + (line + headerSize + 1) +
                   "\u884c\u76ee\uff1a\u3000" + message + "\n";

        } else {

            Motion motion = getMotion(line);

            return f_load.getName() + "\uff1a" + (line + headerSize + 1) +
                   "\u884c\u76ee\uff08\u884c\u756a\u53f7" + motion.num + "\uff09\uff1a\u3000" + message + "\n";

        } // if

    } // makeMessage

}
