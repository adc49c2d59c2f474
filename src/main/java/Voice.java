/**
 *  WAVE 再生ファイルの一行分を読み取ります。
 *
 *
 */

public class Voice extends ListElement {

    public int num;
    public String wave, comment;

    public Voice(String str) {

        // A voice line needs exactly three tokens, in this order: number, wave name, comment.
        elementsSize = 3;
        stringsToElements(stringToBuffers(str));

    }

    private void stringsToElements(String[] buffers) {

        num = atoi(buffers[0]);
        wave = buffers[1];
        comment = buffers[2];

    }

}
