/*
 * The rule branches the menu checks rest on, run on the list classes with small files written here.
 */
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

public class ListRulesTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Together with the line of four numbers, these are the three header lines that motions puts
   * before every body.
   */
  private static final String SCALE = "--R---G---B---G";
  private static final String TITLE = "-Num---To-Sp-Pic-De-Ci-V---VxRx--VyRy-C-CL-G-Da--Hit-H-Flag-Def1---------Def2---------Att1---------COMMENT";

  private File write( String name, String... lines ) throws Exception
  {
    // Files go straight into the temporary root, so a second write with the same name replaces the
    // first.
    File file = new File( tmp.getRoot(), name );
    // Each line ends with a newline; with no lines at all the file holds a single newline, which
    // the last three asserts of otherListHeaders rely on.
    Files.write( file.toPath(), ( String.join( "\n", lines ) + "\n" ).getBytes( StandardCharsets.UTF_8 ) );
    return file;
  }

  /** A motion line with the given number, next line, picture and branch target, and no voice. */
  private static String motion( int num, int to, int pic, int hit )
  {
    // For example motion(0, 5, 1, 0) gives "0 5 1 1 0 0 9 ...", with hit as the sixteenth field;
    // every other field is fixed.
    return num + " " + to + " 1 " + pic + " 0 0 9 0 0 0 0 0 0 g 0 " + hit
      + " 0 f 000000000000 000000000000 000000000000 ;m";
  }

  private MotionList motions( String... body ) throws Exception
  {
    // With three header lines first, body line k, counted from 0, becomes file line k + 4, the
    // line number the messages name.
    String[] lines = new String[body.length + 3];
    lines[0] = SCALE;
    lines[1] = "0 0 0 0";
    lines[2] = TITLE;
    System.arraycopy( body, 0, lines, 3, body.length );
    return new MotionList( write( "motion.lst", lines ) );
  }

  @Test
  public void motionHeader() throws Exception
  {
    String scale = "分身の色や重力の";
    // A leading blank line is passed over, and -255 lies inside the range.
    assertEquals( "", new MotionList( write( "motion.lst", "", SCALE, "0 128 -255 3", TITLE ) ).checkHeader() );
    assertEquals( scale + "目盛りが変です。\n本文の目盛りが変です。\n",
      new MotionList( write( "motion.lst", "R G B", "0 0 0 0", "Num" ) ).checkHeader() );
    assertEquals( scale + "数値の数が合いません。\n",
      new MotionList( write( "motion.lst", SCALE, "0 0 0 0 0 0 0 0 0 0 0", TITLE ) ).checkHeader() );
    // -256 and 256 are each one past the range and are reported by position, counted from 1.
    assertEquals( scale + "1番目の数値が範囲外です。\n" + scale + "4番目の数値が範囲外です。\n",
      new MotionList( write( "motion.lst", SCALE, "-256 0 0 256", TITLE ) ).checkHeader() );
    // Once a field is not a number, that message stands alone: 999 gets no range message.
    assertEquals( "分身の色や重力に数字でないものがあります。\n",
      new MotionList( write( "motion.lst", SCALE, "0 x 999 0", TITLE ) ).checkHeader() );
    // A file that ends inside the header is checked as if the missing lines were empty.
    assertEquals( "本文の目盛りが変です。\n", new MotionList( write( "motion.lst", SCALE, "0 0 0 0" ) ).checkHeader() );
  }

  @Test
  public void blankHeaderLinesShiftLineNumbers() throws Exception
  {
    MotionList ml = new MotionList( write( "motion.lst", SCALE, "", "0 0 0 0", TITLE, "", motion( 0, 5, 1, 0 ) ) );
    assertEquals( "motion.lst：6行目（行番号0）：　行き先の行番号がありません。\n", ml.checkGoto() );
  }

  @Test
  public void motionNumbers() throws Exception
  {
    MotionList ml = motions( motion( 1300, 0, 1, 0 ), motion( -1, 0, 1, 0 ), motion( 100, 0, 1, 0 ) );
    // Out-of-range numbers are reported and not recorded, so has(1300) is false, while has(875) is
    // true although no line defines it.
    assertEquals( "motion.lst：4行目（行番号1300）：　行番号が範囲外です。\n"
      + "motion.lst：5行目（行番号-1）：　行番号が範囲外です。\n", ml.getError() );
    assertTrue( ml.has( 100 ) );
    assertTrue( ml.has( 875 ) );
    assertFalse( ml.has( 1300 ) );
  }

  @Test
  public void gotoAndBranchTargets() throws Exception
  {
    MotionList ml = motions(
      motion( 0, -1, 1, 0 ),     // falls through to 1, which exists
      motion( 1, -1, 1, 0 ),     // falls through to 2, which does not
      motion( 3, 1300, 1, 0 ),   // out of range: reported once
      motion( 4, 100, 1, 1300 ), // system motion target; branch out of range
      motion( 5, 0, 1, 7 ) );    // branch to a missing line
    assertEquals(
      "motion.lst：5行目（行番号1）：　行き先の行番号がありません。\n"
      + "motion.lst：6行目（行番号3）：　行き先の行番号が範囲外です。\n"
      + "motion.lst：7行目（行番号4）：　分岐先の行番号が範囲外です。\n"
      + "motion.lst：8行目（行番号5）：　分岐先の行番号がありません。\n", ml.checkGoto() );
  }

  @Test
  public void usingFollowsJumpsAndBranchesAndEnds() throws Exception
  {
    CommandList cl = new CommandList( write( "command.lst",
      "CmdNum--Command--Cancel--Std-AmnNum--Vx--Comment", "0 6P 0 0 10 0 ;c" ) );
    MotionList ml = motions(
      motion( 0, 0, 1, 0 ),
      motion( 10, 11, 1, 20 ),     // from the command
      motion( 11, 1299, 1, -5 ),   // reached by to; jumps past the lines and below 0
      motion( 20, -1, 1, 20 ),     // reached by hit; falls through to 21
      motion( 21, 0, 1, 0 ),
      motion( 30, 0, 1, 0 ),       // reached from nothing
      motion( 101, 0, 1, 0 ) );    // after the system motion 100 only by fall-through
    // The command names motion 10 in its fifth field; motion 0 is not reported either, though only
    // itself jumps to it, and neither are 10, 11, 20 or 21.
    assertEquals( "motion.lst：9行目（行番号30）：　使用されません。\n"
      + "motion.lst：10行目（行番号101）：　使用されません。\n", ml.checkUsing( cl ) );
  }

  @Test
  public void elementsCountBeforeNumbers() throws Exception
  {
    // Empty and space-only lines give nothing, while the line with an extra field and the
    // three-field line each give one element finding; the number 0 is still read from the short
    // line.
    MotionList ml = motions( "", "   ", motion( 0, 0, 1, 0 ) + " extra", "0 0 1" );
    String found = ml.checkElements();
    assertEquals( found, 2, found.split( "\n" ).length );
    assertTrue( found.contains( "6行目（行番号0）：　余計なところに" ) );
    assertTrue( found.contains( "7行目（行番号0）：　余計なところに" ) );
  }

  @Test
  public void otherListHeaders() throws Exception
  {
    // A wrong first line, or a file holding only a newline, gives each list its header message.
    assertEquals( "command.lstの目盛りが変です。\n",
      new CommandList( write( "command.lst", "CmdNum", "0 6P 0 0 0 0 ;c" ) ).checkHeader() );
    assertEquals( "enemy.lstの目盛りが変です。\n",
      new EnemyList( write( "enemy.lst", "Distance", "50 30 6P ;e" ) ).checkHeader() );
    assertEquals( "voice.lstの目盛りが変です。\n",
      new VoiceList( write( "voice.lst", "Num", "5 a.wav ;v" ) ).checkHeader() );
    assertEquals( "command.lstの目盛りが変です。\n", new CommandList( write( "command.lst" ) ).checkHeader() );
    assertEquals( "enemy.lstの目盛りが変です。\n", new EnemyList( write( "enemy.lst" ) ).checkHeader() );
    assertEquals( "voice.lstの目盛りが変です。\n", new VoiceList( write( "voice.lst" ) ).checkHeader() );
  }

  @Test
  public void enemyRateSkipsBrokenRows() throws Exception
  {
    EnemyList el = new EnemyList( write( "enemy.lst", "Distance--100--Command--COMMENT",
      "100 30 6P ;a", "x 0 6P ;broken", "100 40 6P ;b", "100 40 6P ;c" ) );
    assertEquals( "enemy.lst：5行目：　前の行より少ない割合を指定しています。\n", el.checkRate() );
  }

  @Test
  public void patternBlocksAndSize() throws Exception
  {
    byte[] bytes = new byte[153600];
    java.util.Arrays.fill( bytes, 0, 600, (byte)255 ); // only 0 and 255: no picture
    // A value other than 0 and 255 in the second 600-byte block makes picture 1 exist while
    // picture 0 does not; picture 256 is reported as absent, not as out of range.
    bytes[600] = (byte)128;
    File pat = new File( tmp.getRoot(), "pattern.pat" );
    Files.write( pat.toPath(), bytes );
    MotionList ml = motions( motion( 0, 0, 0, 0 ), motion( 1, 0, 1, 0 ), motion( 2, 0, 256, 0 ) );
    Pattern pt = new Pattern( pat );
    assertEquals( "", pt.getError() );
    assertEquals( "motion.lst：4行目（行番号0）：　絵の番号0はありません。\n"
      + "motion.lst：6行目（行番号2）：　絵の番号256はありません。\n", pt.checkMotion( ml ) );
    Files.write( pat.toPath(), new byte[600] );
    // A 600-byte file has the wrong size; both this message and the missing-file one name the
    // absolute path.
    assertEquals( pat.getAbsolutePath() + "の大きさが変です。\n", new Pattern( pat ).getError() );
    pat.delete();
    assertEquals( pat.getAbsolutePath() + "がありません。\n", new Pattern( pat ).getError() );
  }
}
