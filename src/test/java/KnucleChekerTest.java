/*
 * Runs each menu item of the checker window on a data folder copied from src/test/resources and
 * reads what it writes into the message area. Needs a display (xvfb-run on a machine without one).
 */
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

public class KnucleChekerTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * JUnit builds a new test instance for every test method, so each test works on a fresh checker
   * frame that no earlier test has touched.
   */
  private KnucleCheker frame = new KnucleCheker();

  @After
  public void tearDown()
  {
    // Only the dialogs are disposed: disposing the frame ends the process.
    for( Window w : frame.getOwnedWindows() )
      w.dispose();
  }

  /**
   * Copies a data folder, adds the pattern, wave and bitmap files, and chooses it in the folder
   * field by pressing Enter there.
   */
  private File choose( String name, long faceSize ) throws Exception
  {
    // A fresh folder under the rule's temporary root, so the copies below never meet an existing
    // file, which Files.copy would refuse.
    File dir = tmp.newFolder( name );
    for( String list : new String[]{ "motion.lst", "command.lst", "enemy.lst", "voice.lst" } )
    {
      // The name is relative, so it resolves against the test class's package, here the classpath
      // root, giving src/test/resources/good or bad; a missing resource yields null, and
      // Files.copy then throws.
      try( InputStream in = getClass().getResourceAsStream( name + "/" + list ) )
      {
        Files.copy( in, new File( dir, list ).toPath() );
      }
    }
    // 153600 is 256 times 600, the stride of the offsets below; apart from bytes 610 and 1799
    // every byte stays zero.
    byte[] pattern = new byte[153600];
    pattern[600 + 10] = 5;
    pattern[1200 + 599] = 1;
    Files.write( new File( dir, "pattern.pat" ).toPath(), pattern );
    Files.write( new File( dir, "a.wav" ).toPath(), new byte[44] );
    // Besides the copied lists, this size is what differs between the two folders: 39478 bytes
    // gives no size finding and 100 gives one, as the fileSize test shows.
    Files.write( new File( dir, "face.bmp" ).toPath(), new byte[(int)faceSize] );
    Files.write( new File( dir, "stage.bmp" ).toPath(), new byte[154678] );
    // Row 0 holds the folder field; a file path in it is enough, since
    // folderChoiceFillsFieldsAndTitle shows the field then holds the file's folder.
    TextField folder = textField( 0 );
    folder.setText( new File( dir, "motion.lst" ).getPath() );
    // dispatchEvent runs the listeners before it returns, so the other fields and the title are
    // set when choose returns.
    folder.dispatchEvent( new ActionEvent( folder, ActionEvent.ACTION_PERFORMED, "" ) );
    return dir;
  }

  private File good() throws Exception
  {
    return choose( "good", 39478 );
  }

  private File bad() throws Exception
  {
    return choose( "bad", 100 );
  }

  private TextField textField( int row )
  {
    // Component 0 of the frame holds one row per field, in the order folder, motion, command,
    // enemy, voice, as folderChoiceFillsFieldsAndTitle checks; the first text field of the row is
    // returned, or null if the row has none.
    Container fields = (Container)frame.getComponent( 0 );
    for( Component c : ( (Container)fields.getComponent( row ) ).getComponents() )
      if( c instanceof TextField )
        return (TextField)c;
    return null;
  }

  /**
   * Finds the first menu item whose label matches exactly, hands an event from it straight to the
   * frame's actionPerformed, and returns the text of the frame's component 1; the check has
   * finished by then because the call is direct.
   */
  private String run( String label )
  {
    MenuBar bar = frame.getMenuBar();
    for( int m = 0; m < bar.getMenuCount(); m++ )
    {
      Menu menu = bar.getMenu( m );
      for( int i = 0; i < menu.getItemCount(); i++ )
      {
        MenuItem item = menu.getItem( i );
        if( item.getLabel().equals( label ) )
        {
          frame.actionPerformed( new ActionEvent( item, ActionEvent.ACTION_PERFORMED, label ) );
          return ( (TextArea)frame.getComponent( 1 ) ).getText();
        }
      }
    }
    // A label that no menu has fails the test with that label as the message.
    throw new AssertionError( label );
  }

  private static String lines( String... lines )
  {
    // Every line ends with a newline, the last included: lines("a", "b") gives "a\nb\n", matching
    // how each finding ends in the message area.
    return String.join( "\n", lines ) + "\n";
  }

  @Test
  public void folderChoiceFillsFieldsAndTitle() throws Exception
  {
    File dir = good();
    assertEquals( dir.getPath(), textField( 0 ).getText() );
    assertEquals( dir.getPath() + " - ナックルチェッカー", frame.getTitle() );
    assertEquals( new File( dir, "motion.lst" ).getPath(), textField( 1 ).getText() );
    assertEquals( new File( dir, "command.lst" ).getPath(), textField( 2 ).getText() );
    assertEquals( new File( dir, "enemy.lst" ).getPath(), textField( 3 ).getText() );
    assertEquals( new File( dir, "voice.lst" ).getPath(), textField( 4 ).getText() );
  }

  @Test
  public void goodFolderHasNoFindings() throws Exception
  {
    good();
    // Every check that reports findings must print only the no-findings line on the good folder;
    // the used-voice item is left out because it lists voices instead.
    String[] labels = { "モーション", "コマンド", "エネミー", "ボイス", "絵の番号", "声の番号",
                        "コマンドの番号", "使われないモーション", "全てのチェック", "ファイルサイズ" };
    for( String label : labels )
      assertEquals( label, "異常ありません。\n", run( label ) );
  }

  @Test
  public void motionCheck() throws Exception
  {
    bad();
    assertEquals( lines(
      "motion.lst：6行目（行番号1）：　行番号が２重定義されています。",
      "motion.lst：8行目（行番号3）：　余計なところにスペースが入っているか、または全角スペースなどの余計な文字があるか、コメントなどの項目がありません。",
      "motion.lst：9行目（行番号0）：　数字であるべきものが数字ではありません。",
      "motion.lst：5行目（行番号1）：　行き先の行番号がありません。",
      "motion.lst：6行目（行番号1）：　判定部の長さが変です。",
      "motion.lst：7行目（行番号2）：　コメントが\";\"で始まっていません。" ), run( "モーション" ) );
  }

  @Test
  public void commandCheck() throws Exception
  {
    bad();
    assertEquals( lines(
      "command.lst：3行目（行番号0）：　声の番号が２重定義されています。",
      "command.lst：3行目（行番号0）：　コメントが\";\"で始まっていません。" ), run( "コマンド" ) );
  }

  @Test
  public void enemyCheckWithRateOrder() throws Exception
  {
    bad();
    // Enemy findings name the file line only, with no motion number in brackets.
    assertEquals( lines(
      "enemy.lst：4行目：　コメントが\";\"で始まっていません。",
      "enemy.lst：3行目：　前の行より少ない割合を指定しています。",
      "enemy.lst：4行目：　前の行より少ない距離を指定しています。" ), run( "エネミー" ) );
  }

  @Test
  public void voiceCheckFindsMissingWave() throws Exception
  {
    bad();
    // choose writes only a.wav, so the b.wav this list names is missing.
    assertEquals( lines(
      "voice.lst：3行目（声番号5）：　声の番号が２重定義されています。",
      "voice.lst：3行目（声番号5）：　b.wavは存在しません。" ), run( "ボイス" ) );
  }

  @Test
  public void usedVoicesAreListedInOrder() throws Exception
  {
    bad();
    // First one line per use, then each distinct number once in ascending order; the negative -3
    // is listed like the others.
    assertEquals( lines(
      "motion.lst：5行目（行番号1）：　声の番号は-3です。",
      "motion.lst：6行目（行番号1）：　声の番号は5です。",
      "motion.lst：7行目（行番号2）：　声の番号は7です。",
      "声の番号-3が使われています。",
      "声の番号5が使われています。",
      "声の番号7が使われています。" ), run( "使っている声" ) );
  }

  @Test
  public void noUsedVoice() throws Exception
  {
    File dir = good();
    // Keeps only the first four lines; the check rereads motion.lst when run, so an edit made
    // after choose takes effect. The expected text has no trailing newline, unlike the other
    // results.
    Files.write( new File( dir, "motion.lst" ).toPath(), Files.readAllLines(
      new File( dir, "motion.lst" ).toPath() ).subList( 0, 4 ) );
    assertEquals( "声は使っていません。", run( "使っている声" ) );
  }

  @Test
  public void pictureNumbersAgainstPattern() throws Exception
  {
    bad();
    // Picture 3 and picture 300 get different messages, absent against out of range, and the
    // duplicate-number finding shows up in this check too.
    assertEquals( lines(
      "motion.lst：6行目（行番号1）：　行番号が２重定義されています。",
      "motion.lst：6行目（行番号1）：　絵の番号3はありません。",
      "motion.lst：7行目（行番号2）：　絵の番号300は範囲外です。" ), run( "絵の番号" ) );
  }

  @Test
  public void voiceNumbersAgainstVoiceList() throws Exception
  {
    bad();
    String found = run( "声の番号" );
    // Only the tail is pinned with endsWith, so whatever is printed before it goes unchecked;
    // voice 5 is defined in voice.lst, so only -3 and 7 are reported.
    assertTrue( found, found.endsWith( lines(
      "motion.lst：5行目（行番号1）：　声の番号-3はありません。",
      "motion.lst：7行目（行番号2）：　声の番号7はありません。" ) ) );
  }

  @Test
  public void commandNumbersAgainstMotions() throws Exception
  {
    bad();
    assertTrue( run( "コマンドの番号" ).endsWith(
      "command.lst：3行目（行番号0）：　モーションの行番号40はありません。\n" ) );
  }

  @Test
  public void unusedMotion() throws Exception
  {
    bad();
    String found = run( "使われないモーション" );
    assertTrue( found, found.endsWith( "motion.lst：7行目（行番号2）：　使用されません。\n" ) );
    // Motion 2 must be reported as unused while motion 1 must not appear among them.
    assertFalse( found, found.contains( "（行番号1）：　使用" ) );
  }

  @Test
  public void wholeFolderRunsEveryCheck() throws Exception
  {
    bad();
    String found = run( "全てのチェック" );
    // One fragment from each single check, the file size included, so the whole-folder item has to
    // run them all.
    for( String part : new String[]{ "判定部の長さが変です。", "command.lst：3行目（行番号0）：　コメント",
      "前の行より少ない距離", "絵の番号300は範囲外です。", "声の番号7はありません。",
      "モーションの行番号40はありません。", "使用されません。", "face.bmpのサイズが異常です。" } )
      assertTrue( part, found.contains( part ) );
  }

  @Test
  public void fileSize() throws Exception
  {
    File dir = bad();
    assertEquals( "face.bmpのサイズが異常です。\n", run( "ファイルサイズ" ) );
    // A missing face.bmp is not a size finding: with the file gone the check reports nothing.
    new File( dir, "face.bmp" ).delete();
    assertEquals( "異常ありません。\n", run( "ファイルサイズ" ) );
  }

  @Test
  public void missingFileIsReported() throws Exception
  {
    File dir = good();
    new File( dir, "pattern.pat" ).delete();
    // Exact equality: with pattern.pat gone, the whole check prints that one line and nothing
    // else.
    assertEquals( "ファイルpattern.patが存在しません。\n", run( "全てのチェック" ) );
    new File( dir, "voice.lst" ).delete();
    // The voice-number check needs voice.lst and reports its absence by name.
    assertEquals( "ファイルvoice.lstが存在しません。\n", run( "声の番号" ) );
    // Without a voice file the whole-folder check skips the voice links.
    Files.write( new File( dir, "pattern.pat" ).toPath(), new byte[153600] );
    // Only messages naming a file are ruled out; any other finding the zeroed pattern may bring
    // does not matter here.
    assertFalse( run( "全てのチェック" ).contains( "ファイル" ) );
    textField( 2 ).setText( "" );
    assertEquals( "ファイルが存在しません。\n", run( "コマンド" ) );
  }

  @Test
  public void aboutDialogClosesAndFrameStays() throws Exception
  {
    // Packing and showing the frame makes it displayable, so isShowing can be true for the frame
    // and for the dialog it owns.
    frame.pack();
    frame.setVisible( true );
    // Two rounds: the first closes the dialog with its OK button, the second with a window-closing
    // event, and each round opens a new dialog.
    for( int close = 0; close < 2; close++ )
    {
      run( "アバウト" );
      Window[] owned = frame.getOwnedWindows();
      // The newly opened dialog is taken to be the last window the frame owns.
      MessageDialog about = (MessageDialog)owned[owned.length - 1];
      assertTrue( about.isShowing() );
      assertEquals( "ナックルチェッカー", about.getTitle() );
      ArrayList<String> texts = new ArrayList<String>();
      Button ok = collect( about, texts );
      assertTrue( texts.toString(), texts.contains( "ナックルチェッカー ver.1.01 (c)Example Author 2000" ) );
      assertEquals( "OK", ok.getLabel() );
      if( close == 0 )
        ok.dispatchEvent( new ActionEvent( ok, ActionEvent.ACTION_PERFORMED, "OK" ) );
      else
        about.dispatchEvent( new WindowEvent( about, WindowEvent.WINDOW_CLOSING ) );
      // Not displayable means the dialog was disposed, not just hidden, while the frame keeps
      // showing.
      assertFalse( about.isDisplayable() );
      assertTrue( frame.isShowing() );
    }
  }

  /** Collects the label texts and returns the last button found. */
  private static Button collect( Container container, ArrayList<String> texts )
  {
    // Walks depth first: labels are appended in the order met, and a button found later, nested or
    // not, replaces an earlier one; with no button at all it returns null.
    Button button = null;
    for( Component c : container.getComponents() )
    {
      if( c instanceof Label )
        texts.add( ( (Label)c ).getText() );
      else if( c instanceof Button )
        button = (Button)c;
      else if( c instanceof Container )
      {
        Button inner = collect( (Container)c, texts );
        if( inner != null )
          button = inner;
      }
    }
    return button;
  }
}
