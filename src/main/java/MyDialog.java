/*
 * Base dialog for the program, the counterpart of MyFrame: a dialog on a frame with a border
 * layout, whose buttons made by addNewButton report to its actionPerformed. Closing its window
 * disposes only the dialog.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 *  プログラムのダイアログはこのクラスを拡張します。
 *
 */

public class MyDialog extends Dialog implements ActionListener, WindowListener {

    public MyDialog(Frame frame, String title) {

        super(frame, title);
        addWindowListener(this);

        setLayout(new BorderLayout());

    }

    /**
     * Empty here; subclasses override it to handle the buttons that addNewButton registers with
     * this dialog.
     */
    public void actionPerformed(ActionEvent event) {

    } /* actionPerformed */

    protected Button addNewButton(Panel panel, String label) {

        Button newButton = new Button(label);
        newButton.addActionListener(this);
        panel.add(newButton);

        return newButton;

    }

    public void windowActivated(WindowEvent event) {
    }

    public void windowClosed(WindowEvent event) {
    }

    /**
     * Closing the dialog disposes it; the frame stays.
     */
    public void windowClosing(WindowEvent event) {

        dispose();

    } // windowClosing

    public void windowDeactivated(WindowEvent event) {
    }

    public void windowDeiconified(WindowEvent event) {
    }

    public void windowIconified(WindowEvent event) {
    }

    public void windowOpened(WindowEvent event) {
    }

} // MyDialog
