/**
 *  MOT 形式のファイルの行を読み取り、行の要素を持っています。
 *
 */

public class Motion extends ListElement { /* 各行 */

    public int num;
    public int to;
    public int sp;
    public int pic;
    public int de;
    public int ci;
    public int v;
    public int vx, rx, vy, ry, c, cl;
    public int da, hit, h;
    public String g, flag, def1, def2, att1, comment;

    public Motion(String str) {

        // This must be set before stringToBuffers runs, because that method compares the token
        // count with it; a motion line needs exactly 22 tokens.
        elementsSize = 22; /* 行の要素数 */
        stringsToElements(stringToBuffers(str));

    } /* this */

    /**
     * Maps token positions 0 to 21 onto the fields in column order. Integer columns go through
     * atoi, so a bad or missing one becomes 0 and sets numberError. Text columns are stored as
     * they are and can be null on a short line.
     */
    private void stringsToElements(String[] m_buffers) {

        num = atoi(m_buffers[0]);
        to = atoi(m_buffers[1]);
        sp = atoi(m_buffers[2]);
        pic = atoi(m_buffers[3]);
        de = atoi(m_buffers[4]);
        ci = atoi(m_buffers[5]);
        v = atoi(m_buffers[6]);
        vx = atoi(m_buffers[7]);
        rx = atoi(m_buffers[8]);
        vy = atoi(m_buffers[9]);
        ry = atoi(m_buffers[10]);
        c = atoi(m_buffers[11]);
        cl = atoi(m_buffers[12]);
        g = m_buffers[13];
        da = atoi(m_buffers[14]);
        hit = atoi(m_buffers[15]); /* 分岐先 */
        h = atoi(m_buffers[16]);
        flag = m_buffers[17];
        def1 = m_buffers[18];
        def2 = m_buffers[19];
        att1 = m_buffers[20];
        comment = m_buffers[21];

    } /* stringsToElements */

} /* Motion */
