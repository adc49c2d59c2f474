/*
 * Holds the state that the list loaders share: the file, its header lines, the parsed rows, the
 * lines read for the header, an error text and a number table.
 */
import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

public class List
{
  /**
   * エラーメッセージ。
   */

  protected String str_error = "";
  
  /**
   * 読み込み用ファイル。
   */

  protected File f_load;
  
  /**
   * ヘッダーの大きさ。
   */

  protected int headerSize = 0;
  
  /**
   * ヘッダー。
   */

  protected Vector v_header;
  
  /**
   * ヘッダーより下の部分。
   */

  protected Vector v_main;
  
  /**
   * 番号の存在を調べる表。
   */

  protected ExistTable et_num;
  
  /**
   * エラーメッセージを返す。
   */

  public String getError()
  {
    return str_error;
  }
  
  /**
   * 行の数を返す。
   */

  public int getSize()
  {
    return v_main.size();
  }
  
  /**
   * 番号があるか。
   */

  public boolean has( int i )
  {
    return et_num.has( i );
  }
  
  /**
   * 空の行か。
   */

  protected boolean isSpace( String p_line )
  {
    // Splits on ASCII space only, so "   " counts as blank, but a line holding a tab does not.
    StringTokenizer st = new StringTokenizer( p_line, " " );
    
    if( st.hasMoreTokens() )
      return false;
    else
      return true;
  }
}
