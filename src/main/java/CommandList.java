/*
 * Loads a command list file into header lines and one Command per remaining line, then offers
 * checks that each return problem messages joined into one string, which is empty when nothing is
 * wrong. Duplicate command numbers are found while loading and kept in the error text. The checks
 * cover the header title, the field layout, the comment prefix and links to a MotionList.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

public class CommandList extends List
{
  private static final int HEADER_SIZE = 1;
  private static final int COMMAND_MAX = 129;
  
  /**
   * コンストラクタ。
   */

  CommandList( File f_load ) throws IOException
  {
    this.f_load = f_load;
    
    v_header = new Vector( HEADER_SIZE );
    v_main = new Vector();

    et_num = new ExistTable( COMMAND_MAX );
    
    BufferedReader br_load = new BufferedReader( new FileReader( f_load ) );

    // Reads until one non-blank header line is found; blank lines before it are still counted in
    // headerSize, so later line numbers stay true to the file.
    for( int intCounter = 0; intCounter < HEADER_SIZE; )
    {
      String str_buf = br_load.readLine();
      headerSize++;
      // 空の行でない場合の処理。ファイルの終わりなら空のヘッダーとする。
      if( str_buf == null || !isSpace( str_buf ) )
      {
        intCounter++;
        v_header.add( str_buf == null ? "" : str_buf );
      }
    }
    
    int i;
    String str_load;
    for( i = 0; ( str_load = br_load.readLine() ) != null; i++ )
    {
      Command cmd = new Command( str_load );
      v_main.add( cmd );
      
      // Lines that canSkip reports as skippable are still kept in v_main, so indexes follow file
      // order, but they take no part in the duplicate check.
      if( cmd.canSkip() ) continue;
      
      // The first line with a number registers it in et_num; each later line with the same number
      // adds a message.
      if( has( cmd.cmdNum ) )
      {
        str_error +=
          makeMessage( i , "声の番号が２重定義されています。" );
      }
      else
        et_num.add( cmd.cmdNum );
    }
    br_load.close();
  }
  
  public String checkComment()
  {
    String str_buf = "";
    
    for( int i = 0; i < getSize(); i++ )
    {
      Command cmd = getCommand( i );

      // 調べる必要がない場合の処理。
      if( cmd.canSkip() ) continue;
      
      if( cmd.comment.charAt( 0 ) != ';' )
      {
        str_buf += makeMessage( i , "コメントが\";\"で始まっていません。" );
      }
    }
    return str_buf;
  }
  
  public String checkElements()
  {
    String str_buf = "";
    
    for( int i = 0; i < getSize(); i++ )
    {
      ListElement listElement = getCommand( i );

      // 調べる必要がない場合の処理。
      if( listElement.isSpace() ) continue;
      
      // 項目が正しく区切られているか調べる。
      if( listElement.isElementsError() )
      {
        str_buf += makeMessage( i ,
          "余計なところにスペースが入っているか、または全角スペースなどの余計な文" +
          "字があるか、コメントなどの項目がありません。" );
      }
      // 数字扱いであるべき項目が数字扱いできるか。
      else
      if( listElement.isNumberError() )
      {
        // Reached only when isElementsError is false, so each row gets at most one message from
        // this method.
        str_buf += makeMessage( i , "数字であるべきものが数字ではありません。" );
      }
    }
    return str_buf;
  }
  
  public String checkHeader()
  {
    String str_buf = "";
    
    final String TITLE = "CmdNum--Command--Cancel--Std-AmnNum--Vx--Comment";
    
    // タイトルが正しいか。
    if( !v_header.elementAt( 0 ).equals( TITLE ) )
    {
      str_buf += f_load.getName() + "の目盛りが変です。\n";
    }
    
    return str_buf;
  }
  
  public String checkMotion( MotionList ml ) throws IOException
  {
    String str_buf = "";
    
    // コマンドの処理。
    for( int i = 0; i < getSize(); i++ )
    {
      Command cmd = getCommand( i );

      // 調べる必要がない場合の処理。
      if( cmd.canSkip() ) continue;
      
      if( !ml.has( cmd.amnNum ) )
      {
        str_buf += makeMessage(
          i , "モーションの行番号" + cmd.amnNum + "はありません。" );
      }
    }
    return str_buf;
  }
  public Command getCommand( int i )
  {
    return (Command) v_main.elementAt( i );
  }
  
  /**
   * 問題報告のための文章を作る。
   */

  private String makeMessage( int i, String p_str_error )
  {
    if( 0 <= i && getSize() >= i )
    {
      Command command = getCommand( i );

      return
        f_load.getName() + "：" + ( i + headerSize + 1 ) + "行目" +
        "（行番号" + command.cmdNum + "）："  + "　" + p_str_error + "\n";
    }
    else
      return
        f_load.getName() + "：" + ( i + headerSize + 1 ) + "行目：" + "　" +
        p_str_error + "\n";
  }
}
