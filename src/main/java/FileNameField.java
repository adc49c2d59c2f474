/*
 * One row of the file fields: a label, a text field holding a file name and a button that chooses
 * the file through the frame's file dialog. Choosing a file, or pressing Enter in the text field,
 * sends an action event whose source is this panel to its listeners.
 */
import java.awt.AWTEventMulticaster;
import java.awt.Button;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

public class FileNameField extends Panel implements ActionListener
{
  /**
   * ラベル。
   */

  private String str_label;
  
  /**
   * ファイルダイアログのモード。
   */

  private String str_mode;
  
  /**
   * ファイルダイアログを出すフレーム。
   */

  private MyFrame frame;
  
  /**
   * ファイル名フィールド。
   */

  private TextField tf_name;
  
  /**
   * 参照ボタン。
   */

  private Button bt_select;
  
  /**
   * リスナー。
   */

  private ActionListener actionListener;
  
  /**
   * コンストラクタ。
   */

  FileNameField( String p_label, int p_columns, MyFrame p_frame, String p_mode )
  {
    str_label = p_label;
    str_mode  = p_mode;
    frame     = p_frame;
    
    add( new Label( p_label ) );
    tf_name = new TextField( p_columns );
    tf_name.addActionListener( this );
    add( tf_name );
    bt_select = new Button( "参照" );
    bt_select.addActionListener( this );
    add( bt_select );
  }
  
  public void addActionListener( ActionListener listener )
  {
    actionListener = AWTEventMulticaster.add( actionListener, listener );
  }
  
  /**
   * Actionの処理。
   */

  public void actionPerformed( ActionEvent event )
  {
    // ボタンの処理。キャンセルならフィールドはそのまま。
    if( event.getSource() == bt_select )
    {
      File file = frame.showFileDialog( str_label, str_mode );
      if( file == null )
        return;
      setFile( file );
    }
    
    if( actionListener != null )
    {
      actionListener.actionPerformed(
        new ActionEvent( this, ActionEvent.ACTION_PERFORMED, tf_name.getText() ) );
    }
  }
  
  public File getFile()
  {
    return new File( tf_name.getText() );
  }
  
  public void setFile( File file )
  {
    setFileName( file.getPath() );
  }
  
  public void setFileName( String p_name )
  {
    tf_name.setText( p_name );
  }
}
