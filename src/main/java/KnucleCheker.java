/*
 * Builds the AWT window of a checker for a folder of list files and runs the checks chosen from
 * its menus, writing all results into one read-only text area. Choosing a file in the folder field
 * fills the other file fields with default names in that folder. Each menu action clears the area
 * and verifies that its input files exist. It then runs checks that load fresh list objects from
 * disk and append their messages, and reports no problems if nothing was appended. A missing file
 * is reported in the text area; any other exception is printed and passed to a message dialog.
 */
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

/**
 * One actionPerformed serves every control and tells them apart by comparing event.getSource with
 * the stored fields, so each menu item must stay in its field.
 */
class KnucleCheker extends MyFrame
{
  /**
   * タイトル。
   */

  private static final String TITLE = "ナックルチェッカー";
  
  /**
   * バージョン。
   */

  private static final String VERSION = "1.01";
  
  /**
   * デフォルトモーション。
   */

  private static final String DEFALT_MOTION  = "motion.lst";
  
  /**
   * デフォルトコマンド。
   */

  private static final String DEFALT_COMMAND = "command.lst";
  
  /**
   * デフォルトエネミー。
   */

  private static final String DEFALT_ENEMY   = "enemy.lst";

  /**
   * デフォルトボイス。
   */

  private static final String DEFALT_VOICE   = "voice.lst";
  
  /**
   * デフォルトキャラクタの絵。
   */

  private static final String DEFALT_PATTERN = "pattern.pat";
  
  /**
   * デフォルトフェース。
   */

  private static final String DEFALT_FACE    = "face.bmp";
  
  /**
   * デフォルトステージ。
   */

  private static final String DEFALT_STAGE   = "stage.bmp";
  
  /**
   * メッセージエリア。
   */

  private TextArea ta_message;
  
  /**
   * 閉じるメニューアイテム。
   */

  private MenuItem mi_close;
  
  /**
   * モーションチェックメニューアイテム。
   */

  private MenuItem mi_checkMotion;
  
  /**
   * コマンドチェックメニューアイテム。
   */

  private MenuItem mi_checkCommand;

  /**
   * エネミーチェックメニューアイテム。
   */

  private MenuItem mi_checkEnemy;

  /**
   * ボイスチェックメニューアイテム。
   */

  private MenuItem mi_checkVoice;

  /**
   * 絵メニューアイテム。
   */

  private MenuItem mi_picture;

  /**
   * 声メニューアイテム。
   */

  private MenuItem mi_voice;

  /**
   * モーション声チェックアイテム。
   */

  private MenuItem mi_checkMotionVoice;

  /**
   * モーションコマンドチェックアイテム。
   */

  private MenuItem mi_checkMotionCommand;

  /**
   * モーション使用チェックアイテム。
   */

  private MenuItem mi_checkMotionUsing;

  /**
   * 全てのチェックアイテム。
   */

  private MenuItem mi_checkAll;

  /**
   * ファイルサイズチェックアイテム。
   */

  private MenuItem mi_checkSize;

  /**
   * アバウトメニューアイテム。
   */

  private MenuItem mi_about;
  
  /**
   * ディレクトリフィールド。
   */

  private FileNameField fnf_directry;

  /**
   * モーションフィールド。
   */

  private FileNameField fnf_motion;

  /**
   * コマンドフィールド。
   */

  private FileNameField fnf_command;

  /**
   * エネミーフィールド。
   */

  private FileNameField fnf_enemy;

  /**
   * ボイスフィールド。
   */

  private FileNameField fnf_voice;

  /**
   * パターンファイル。
   */

  private File f_pattern;

  /**
   * フェースファイル。
   */

  private File f_face;

  /**
   * ステージファイル。
   */

  private File f_stage;

  /**
   * フェースファイルサイズ。
   */

  private static final long FACE_SIZE  = 39478;

  /**
   * ステージファイルサイズ。
   */

  private static final long STAGE_SIZE = 154678;
  
  /**
   * Builds five menus, a five-row field panel at the top and the message area in the centre; only
   * the folder field gets this frame as action listener here.
   */
  KnucleCheker()
  {
    super( TITLE );
    
    setLayout( new BorderLayout() );
    
    Menu menuFile       = addNewMenu( "ファイル" );
    Menu menuCheckUnit  = addNewMenu( "単体チェック" );
    Menu menuCheckLink  = addNewMenu( "リンクチェック" );
    Menu menuCheckAll   = addNewMenu( "フォルダチェック" );
    Menu menuHelp       = addNewMenu( "ヘルプ" );
    
    mi_close              = addNewMenuItem( menuFile, "終了" );
    mi_checkMotion        = addNewMenuItem( menuCheckUnit, "モーション" );
    mi_checkCommand       = addNewMenuItem( menuCheckUnit, "コマンド" );
    mi_checkEnemy         = addNewMenuItem( menuCheckUnit, "エネミー" );
    mi_checkVoice         = addNewMenuItem( menuCheckUnit, "ボイス" );
    mi_voice              = addNewMenuItem( menuCheckUnit, "使っている声" );
    mi_picture            = addNewMenuItem( menuCheckLink, "絵の番号" );
    mi_checkMotionVoice   = addNewMenuItem( menuCheckLink, "声の番号" );
    mi_checkMotionCommand = addNewMenuItem( menuCheckLink, "コマンドの番号" );
    mi_checkMotionUsing   = addNewMenuItem( menuCheckLink, "使われないモーション" );
    mi_checkAll           = addNewMenuItem( menuCheckAll, "全てのチェック" );
    mi_checkSize          = addNewMenuItem( menuCheckAll, "ファイルサイズ" );
    mi_about              = addNewMenuItem( menuHelp, "アバウト" );
    
    Panel panelField = new Panel( new GridLayout( 5, 1 ) );
    fnf_directry = addNewFileNameField( panelField,   "　フォルダ" );
    fnf_motion   = addNewFileNameField( panelField,   "モーション" );
    fnf_command  = addNewFileNameField( panelField,   "　コマンド" );
    fnf_enemy    = addNewFileNameField( panelField,   "　エネミー" );
    fnf_voice    = addNewFileNameField( panelField,   "　　ボイス" );
    add( panelField, "North" );
    fnf_directry.addActionListener( this );
    
    ta_message = new TextArea( 10, 80 );
    // Read-only, so the area holds only check output; postCheck and the voice branch treat an
    // empty text as no findings.
    ta_message.setEditable( false );
    add( ta_message, "Center" );
    
  }
  
  /**
   * Actionの処理。
   */

  public void actionPerformed( ActionEvent event )
  {
    try
    {
      if( event.getSource() == mi_about )
      {
        new MessageDialog(
          this, TITLE, TITLE + " ver." + VERSION + " (c)Example Author 2000" );
      }
      else
      // ディレクトリエリアの処理。
      if( event.getSource() == fnf_directry )
      {
        // The folder is the parent of the file path held in the field, so any file inside the
        // folder will do; the field then shows the folder itself.
        String str_directry = fnf_directry.getFile().getParent();
        
        fnf_directry.setFileName( str_directry );
        setTitle( str_directry + " - " + TITLE );
        
        fnf_motion.setFile( new File( str_directry, DEFALT_MOTION ) );
        fnf_command.setFile( new File( str_directry, DEFALT_COMMAND ) );
        fnf_enemy.setFile( new File( str_directry, DEFALT_ENEMY ) );
        fnf_voice.setFile( new File( str_directry, DEFALT_VOICE ) );
        
        // f_pattern, f_face and f_stage are assigned only in this branch, so the picture, size and
        // full checks rely on a folder having been chosen first.
        f_pattern = new File( str_directry, DEFALT_PATTERN );
        f_face    = new File( str_directry, DEFALT_FACE );
        f_stage   = new File( str_directry, DEFALT_STAGE );
      }
      else
      if( event.getSource() == mi_checkMotion )
      {
        // preCheck clears the area and throws when the file is missing, so the check never runs on
        // an absent file.
        preCheck( fnf_motion );
        checkMotion();
        postCheck();
      }
      else
      if( event.getSource() == mi_checkCommand )
      {
        preCheck( fnf_command );
        checkCommand();
        postCheck();
      }
      else
      if( event.getSource() == mi_checkEnemy )
      {
        preCheck( fnf_enemy );
        checkEnemy();
        postCheck();
      }
      else
      if( event.getSource() == mi_checkVoice )
      {
        preCheck( fnf_voice );
        checkVoice();
        postCheck();
      }
      else
      if( event.getSource() == mi_voice )
      {
        // This branch skips postCheck and writes its own message when checkVoice returned nothing.
        preCheck( fnf_motion );
        MotionList ml = new MotionList( fnf_motion.getFile() );
        ta_message.append( ml.checkVoice() );
        if( ta_message.getText().equals( "" ) )
          ta_message.append( "声は使っていません。" );
      }
      else
      if( event.getSource() == mi_picture )
      {
        // Both preCheck calls run before any check output exists, because each one clears the text
        // area again.
        preCheck( fnf_motion );
        preCheck( f_pattern );
        checkPicture();
        postCheck();
      }
      else
      if( event.getSource() == mi_checkMotionVoice )
      {
        preCheck( fnf_motion );
        preCheck( fnf_voice  );
        checkMotionVoice();
        postCheck();
      }
      else
      if( event.getSource() == mi_checkMotionCommand )
      {
        preCheck( fnf_motion );
        preCheck( fnf_command );
        checkMotionCommand();
        postCheck();
      }
      else
      if( event.getSource() == mi_checkMotionUsing )
      {
        preCheck( fnf_motion );
        preCheck( fnf_command );
        checkMotionUsing();
        postCheck();
      }
      else
      if( event.getSource() == mi_checkAll )
      {
        // Clears the area without an existence test; checkAll makes its own tests, and checkSize
        // skips missing files.
        preCheck();
        checkAll();
        postCheck();
      }
      else
      if( event.getSource() == mi_checkSize )
      {
        preCheck();
        checkSize();
        postCheck();
      }
      // 終了メニューアイテムの処理。
      else
      if( event.getSource() == mi_close )
      {
        dispose();
        System.exit( 0 );
      }
    }
    catch( MyFileNotFoundException mfne )
    {
      // Handled before the general catch, so a missing input becomes a plain line in the area
      // rather than a dialog.
      ta_message.append( "ファイル" + mfne.getFileName() + "が存在しません。\n" );
    }
    catch( Exception e )
    {
      // Any other failure, such as an I/O error while reading a list, is printed to standard error
      // and passed to showMessageDialog under an error title.
      e.printStackTrace();
      
      showMessageDialog( TITLE + ": エラー" , e );
    }
  }
  
  /**
   * ファイル名フィールドを作ってパネルに加える。
   */

  private FileNameField addNewFileNameField( Panel panel, String p_name )
  {
    FileNameField fileNameField = new FileNameField( p_name, 50, this, "load" );
    
    panel.add( fileNameField );
    
    return fileNameField;
  }
  
  /**
   * 全てのチェックを行う。
   */

  private void checkAll() throws IOException
  {
    // All required files are tested before the first check, because each preCheck clears the area
    // and would erase earlier results; the voice file is optional, and its existence alone decides
    // whether checkMotionVoice runs.
    preCheck( fnf_motion );
    preCheck( fnf_command );
    preCheck( fnf_enemy );
    preCheck( f_pattern );
    
    checkMotion();
    checkCommand();
    checkEnemy();
    checkPicture();
    if( fnf_voice.getFile().exists() )
      checkMotionVoice();
    checkMotionCommand();
    checkMotionUsing();
    checkSize();
  }
  
  /**
   * コマンドチェック。
   */

  private void checkCommand() throws IOException
  {
    // Appends the load errors first, such as duplicate numbers, then the header, layout and
    // comment findings, each of which is empty when clean.
    CommandList cl = new CommandList( fnf_command.getFile() );
    
    ta_message.append( cl.getError() );
    ta_message.append( cl.checkHeader() );
    ta_message.append( cl.checkElements() );
    ta_message.append( cl.checkComment() );
  }
  
  /**
   * エネミーチェック。
   */

  private void checkEnemy() throws IOException
  {
    // Same order as checkCommand, plus checkRate for the distance and rate ordering of rows.
    EnemyList el = new EnemyList( fnf_enemy.getFile() );
    
    ta_message.append( el.getError() );
    ta_message.append( el.checkHeader() );
    ta_message.append( el.checkElements() );
    ta_message.append( el.checkComment() );
    ta_message.append( el.checkRate() );
  }
  
  /**
   * モーションチェック。
   */

  private void checkMotion() throws IOException
  {
    // Each check reads its own MotionList from disk, so checkAll loads the motion file several
    // times and always sees the current file.
    MotionList ml = new MotionList( fnf_motion.getFile() );
    
    ta_message.append( ml.getError() );
    ta_message.append( ml.checkHeader() );
    ta_message.append( ml.checkElements() );
    ta_message.append( ml.checkGoto() );
    ta_message.append( ml.checkDefAtt() );
    ta_message.append( ml.checkComment() );
  }
  
  /**
   * モーションコマンドチェック。
   */

  private void checkMotionCommand() throws IOException
  {
    // Both lists are loaded so that their load errors come before checkMotion, which looks up each
    // command's amnNum in the motion list.
    MotionList ml = new MotionList( fnf_motion.getFile() );
    CommandList cl = new CommandList( fnf_command.getFile() );
    
    ta_message.append( ml.getError() );
    ta_message.append( cl.getError() );
    ta_message.append( cl.checkMotion( ml ) );
  }
  
  /**
   * モーション使用チェック。
   */

  private void checkMotionUsing() throws IOException
  {
    // Here the motion list is checked against the command list through checkUsing, after the load
    // error texts of both lists.
    MotionList ml = new MotionList( fnf_motion.getFile() );
    CommandList cl = new CommandList( fnf_command.getFile() );
    
    ta_message.append( ml.getError() );
    ta_message.append( cl.getError() );
    ta_message.append( ml.checkUsing( cl ) );
  }
  
  /**
   * モーション声チェック。
   */

  private void checkMotionVoice() throws IOException
  {
    // Voice links are checked from the voice list side, which is passed the motion list.
    MotionList ml = new MotionList( fnf_motion.getFile() );
    VoiceList vl = new VoiceList( fnf_voice.getFile() );
    
    ta_message.append( ml.getError() );
    ta_message.append( vl.getError() );
    ta_message.append( vl.checkMotion( ml ) );
  }
  
  /**
   * 絵チェック。
   */
  
  private void checkPicture() throws IOException
  {
    MotionList ml = new MotionList( fnf_motion.getFile() );
    Pattern pt = new Pattern( f_pattern );
    // A pattern load error ends the check early, so motion load errors are not shown in that case
    // either.
    if( !pt.getError().equals( "" ) )
    {
      ta_message.append( pt.getError() );
      return;
    }
    
    ta_message.append( ml.getError() );
    ta_message.append( pt.checkMotion( ml ) );
  }
  
  /**
   * ファイルサイズ。
   */

  private void checkSize() throws IOException
  {
    // Compares exact byte lengths only for files that exist; a missing face or stage file produces
    // no message.
    if( f_face.exists() && f_face.length() != FACE_SIZE )
      ta_message.append( f_face.getName() + "のサイズが異常です。\n" );
    if( f_stage.exists() && f_stage.length() != STAGE_SIZE )
      ta_message.append( f_stage.getName() + "のサイズが異常です。\n" );
  }
  
  /**
   * ボイスチェック。
   */

  private void checkVoice() throws IOException
  {
    VoiceList vl = new VoiceList( fnf_voice.getFile() );
    
    ta_message.append( vl.getError() );
    ta_message.append( vl.checkHeader() );
    ta_message.append( vl.checkElements() );
    ta_message.append( vl.checkComment() );
    ta_message.append( vl.checkWave() );
  }
  
  /**
   * Starts the checker by packing the frame to its components' preferred sizes and then showing
   * it.
   */
  public static void main( String args[] )
  {
    Window window = new KnucleCheker();
    window.pack();
    window.show();
  }
  
  /**
   * 問題がなかった場合。
   */

  private void postCheck()
  {
    // Relies on every check returning an empty string when it finds nothing, so any appended text
    // suppresses this message.
    if( ta_message.getText().equals( "" ) )
    {
      ta_message.append( "異常ありません。\n" );
    }
  }
  
  /**
   * 準備。
   */

  private void preCheck()
  {
    // Every action starts here, so results never mix with those of an earlier action.
    ta_message.setText( "" );
  }
  
  /**
   * 準備をして、このファイルがあるかも調べる。
   */

  private void preCheck( FileNameField field )
    throws MyFileNotFoundException
  {
    // Delegates with the field's current file, so whatever path the field holds is what gets
    // tested.
    preCheck( field.getFile() );
  }
  
  /**
   * 準備をして、このファイルがあるかも調べる。
   */

  private void preCheck( File file ) throws MyFileNotFoundException
  {
    preCheck();
    
    // The exception carries only the file name, which the handler in actionPerformed reports.
    if( !file.exists() )
    {
      throw new MyFileNotFoundException( file.getName() );
    }
  }
}
