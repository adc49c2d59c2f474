/*
 * Loads an enemy list file into header lines and one Enemy per remaining line, then runs checks
 * that each return problem messages joined into one string, which is empty when nothing is wrong.
 * Besides the header, field layout and comment checks, checkRate requires rows to be ordered by
 * distance and then by rate. Unlike CommandList, it builds no number table.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

public class EnemyList extends List
{
  private final int HEADER_SIZE = 1;
  
  /**
   * コンストラクタ。
   */

  EnemyList( File f_load ) throws IOException
  {
    this.f_load = f_load;
    
    v_header = new Vector( HEADER_SIZE );
    v_main   = new Vector();

    BufferedReader br_load = new BufferedReader( new FileReader( f_load ) );

    // Blank lines ahead of the header are skipped but still counted in headerSize, which
    // makeMessage adds to the row index.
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
    
    String str_load;
    while( ( str_load = br_load.readLine() ) != null )
    {
      Enemy enemy = new Enemy( str_load );
      v_main.add( enemy );
    }
    br_load.close();
  }
  
  public String checkComment()
  {
    String str_buf = "";
    
    for( int i = 0; i < getSize(); i++ )
    {
      Enemy enemy = getEnemy( i );

      // 調べる必要がない場合の処理。
      if( enemy.canSkip() ) continue;
      
      if( enemy.comment.charAt( 0 ) != ';' )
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
      ListElement listElement = getEnemy( i );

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
        str_buf += makeMessage( i , "数字であるべきものが数字ではありません。" );
      }
    }
    return str_buf;
  }
  
  public String checkHeader()
  {
    String str_buf = "";
    
    final String TITLE = "Distance--100--Command--COMMENT";
    
    // タイトルが正しいか。
    if( !v_header.elementAt( 0 ).equals( TITLE ) )
    {
      str_buf += f_load.getName() + "の目盛りが変です。\n";
    }
    
    return str_buf;
  }
  
  public String checkRate()
  {
    String str_buf = "";
    Enemy enemyPast = null;
    
    for( int i = 0; i < getSize(); i++ )
    {
      Enemy enemy = getEnemy( i );
      
      // 調べる必要がない場合の処理。
      if( enemy.canSkip() ) continue;
      
      // enemyPast is set only from rows that canSkip does not skip, so each row is compared with
      // the last checked row, and the first checked row has nothing to compare against.
      if( enemyPast != null )
      {
        // 前の行より小さい距離を指定している場合の処理。
        if( enemyPast.distance > enemy.distance )
        {
          str_buf += makeMessage( i , "前の行より少ない距離を指定しています。" );
        }
        
        // 距離が前の行と同じ場合の処理。
        if( enemyPast.distance == enemy.distance )
        {
          // 前の行以下の割合を指定している場合の処理。
          if( enemyPast.rate >= enemy.rate )
          {
            // Equal distances need a strictly larger rate: (100, 30) after (100, 30) is reported
            // here, (100, 40) is not, and (90, 50) after (100, 30) gets the distance message
            // instead.
            str_buf += makeMessage( i , "前の行より少ない割合を指定しています。" );
          }
        }
      }
      enemyPast = enemy;
    }
    return str_buf;
  }
  
  public Enemy getEnemy( int i )
  {
    return (Enemy) v_main.elementAt( i );
  }
  
  /**
   * 問題報告のための文章を作る。
   */

  private String makeMessage( int i, String p_str_error )
  {
    return
      f_load.getName() + "：" + ( i + headerSize + 1 ) + "行目：" + "　" +
      p_str_error + "\n";
  }
}
