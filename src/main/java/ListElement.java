/*
 * Splits one list-file line on spaces and records whether it was blank, had the wrong token count,
 * or held a non-integer where an integer was expected. Subclasses set elementsSize and then call
 * stringToBuffers and atoi; canSkip combines the three flags.
 */
import java.util.StringTokenizer;

/**
 *  リストファイル（.mot ファイル、.ccd ファイルなど）の要素のためのクラスです。
 *  クラスとして、モーションクラスや、コマンドクラスなどのスーパークラスにあたり、
 *  ここでは致命的な問題となる要素を作らない、という第一防御線でもあります。
 *
 */

public class ListElement { /* mot とか ccd の 各行のこと */

    /**
     * This is the capacity of the token array; a line reaching this many tokens is cut off there
     * and flagged.
     */
    final int BUFSIZE = 30; /* うーん、超えることはないと思うけど */

    /**
     * 空行かどうかを示します。
     */

    protected boolean space = false; /* 空行か？ */

    protected boolean elementsError = false; /* 要素の数が合わない場合 */
    protected boolean numberError = false; /* 数字であってほしいものが数字でない場合 */

    /**
     * 要素の数が正しいかどうかを調べるための、要素数を指定します。
     */

    protected int elementsSize = BUFSIZE;

    protected int atoi(String s) { // 整数に直して返すメソッドです。数字でなければ numberError を立てて 0 を返します。

        try {
            // A null token, left when the line had fewer tokens than expected, also ends in the
            // catch, so a missing field parses as 0 with numberError set.
            return Integer.parseInt(s); /* 空（" "）なら、NumberFormatException */
        } catch (NumberFormatException e) {

            numberError = true;

            return 0;

        }

    } /* atoi */

    /**
     * stringToElements の前段です。読み取りリソースを配列に直します。ついでにエラーチェックをします。
     */

    protected String[] stringToBuffers(String str) {

        String[] buffers = new String[BUFSIZE]; /* それぞれのバッファの行 */
        StringTokenizer parser = new StringTokenizer(str, " "); /* " " で区切る */
        int i = 0; /* バッファにコピーするときのインデックス */

        while (parser.hasMoreTokens() == true) { /* まだ取り出すデータがある */

            buffers[i++] = parser.nextToken();

            if (i >= BUFSIZE) { /* バッファサイズを超えた */

                elementsError = true;
                break;

            }

        } /* while */

        // Example with elementsSize 3: "1 a ;x" gives i = 3 and no flag, while "1 a" gives i = 2,
        // sets elementsError and leaves slot 2 null.
        if (i == 0) { // 取り出すデータがなかったので、この行は読み飛ばす

            space = true;

        } else if (i != elementsSize) {

            elementsError = true;

        }

        return buffers;

    } /* stringToBuffers */

    /**
     * 空行であるか、stringToBuffers を呼び出してエラーが発生した場合には true を返します。
     */

    public boolean canSkip() {

        if (space == true || elementsError == true || numberError == true) {

            return true;

        } else {

            return false;

        }

    } /* canSkip */

    /**
     * 要素の数についてエラーが発生した場合には true を返します。
     */

    public boolean isElementsError() {

        return elementsError;

    }

    /**
     * 整数であるべきものが整数でなかった場合には true を返します。
     */

    public boolean isNumberError() {

        return numberError;

    }

    /**
     * 空行の場合には true を返します。
     */

    public boolean isSpace() {

        return space;

    }

} /* ListElement */
