/*
 * Base window for the program. It installs an empty menu bar and a light grey background, and lets
 * subclasses add menus whose items report to this frame's actionPerformed. It also shows file and
 * message dialogs, and ends the process when the window closes. showFileDialog keeps the last
 * chosen file in f_edit so the next dialog opens on it.
 */
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;

/**
 *  プログラムの主体となるフレームはこのクラスを拡張します。
 *
 */

public class MyFrame extends Frame implements ActionListener, WindowListener {

    protected static String TITLE = "";
    protected static String AUTHOR = "ExampleAuthor";
    protected static String VERSION = "";

    private MenuBar theMenuBar;
    private File f_edit;

    public MyFrame() {

        this("");

    }

    public MyFrame(String title) {

        super(title);
        addWindowListener(this);

        theMenuBar = new MenuBar();

        setMenuBar(theMenuBar);

        setBackground(Color.lightGray);

    }

    /**
     * Empty here; subclasses override it to handle the menu items that addNewMenuItem registers
     * with this frame.
     */
    public void actionPerformed(ActionEvent event) {

    } /* actionPerformed */

    protected Menu addNewMenu(String title) {

        Menu newMenu = new Menu(title);
        theMenuBar.add(newMenu);

        return newMenu;

    }

    protected MenuItem addNewMenuItem(Menu m, String title) {

        MenuItem newMenuItem = new MenuItem(title);
        newMenuItem.addActionListener(this);
        m.add(newMenuItem);

        return newMenuItem;

    }

    /**
     *  ファイルダイアログを表示し、選ばれたファイルを返します。キャンセルなら null です。
     */

    protected File showFileDialog(String title, String mode) {

        int no_mode;

        // "save" in any letter case gives a save dialog; any other mode string gives a load
        // dialog.
        if (mode.equalsIgnoreCase("save")) {

            no_mode = FileDialog.SAVE;

        } else {

            no_mode = FileDialog.LOAD;

        }

        FileDialog dialog = new FileDialog(this, title, no_mode);

        if (f_edit != null) {

            dialog.setDirectory(f_edit.getParent()); /* 前回のファイルのディレクトリから始める */
            dialog.setFile(f_edit.getName());

        }

        dialog.show();

        // A cancelled dialog returns null and leaves f_edit unchanged, so the next dialog still
        // starts at the previous choice.
        if (dialog.getFile() == null) {

            return null;

        } else { /* キャンセルではなかったら */

            f_edit = new File(dialog.getDirectory(), dialog.getFile());

            return f_edit;

        }

    } /* showFileDialog */

    protected void showMessageDialog(String title, Object message) {

        new MessageDialog(this, title, message);

    } /* showMessageDialog */

    public void windowActivated(WindowEvent event) {
    }

    public void windowClosed(WindowEvent event) {

        System.exit(0);

    } // windowClosed

    /**
     * Closing the window, or its being closed, exits the whole program with status 0.
     */
    public void windowClosing(WindowEvent event) {

        System.exit(0);

    } // windowClosing

    public void windowDeactivated(WindowEvent event) {
    }

    public void windowDeiconified(WindowEvent event) {
    }

    public void windowIconified(WindowEvent event) {
    }

    public void windowOpened(WindowEvent event) {
    }

} // MyFrame
