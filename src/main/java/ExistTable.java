/*
 * A table of the numbers that have been added. Its limits are only where it starts: a number
 * outside them may still be added, and then widens sizeMinus..sizePlus, so a search that adds jump
 * targets past the range still ends, and every added number lies in sizeMinus..sizePlus.
 */
import java.util.HashSet;

/**
 *  番号が存在するかどうかを調べる表です。
 *
 */

public class ExistTable {

    private HashSet numbers = new HashSet(); /* 登録された番号 */
    private int under; /* 最小の番号 */
    private int upper; /* 最大の番号 */

    public ExistTable() {

        this(0, 0);

    }

    public ExistTable(int max) {

        this(max, 0);

    }

    public ExistTable(int max, int min) {

        upper = max;
        under = min;

    }

    public void add(int i) {

        numbers.add(Integer.valueOf(i));

        if (i < under) {
            under = i;
        }

        if (i > upper) {
            upper = i;
        }

    } /* add */

    public boolean has(int i) {

        return numbers.contains(Integer.valueOf(i));

    } /* has */

    public int sizeMinus() {

        return under;

    } /* sizeMinus */

    public int sizePlus() {

        return upper;

    } /* sizePlus */

} /* ExistTable */
