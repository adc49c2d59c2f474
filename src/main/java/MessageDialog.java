/*
 * Shows the message as a single label with an OK button beneath it, and disposes the dialog when
 * an action event arrives.
 */
import java.awt.Button;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;

/**
 *  メッセージを表示するだけのダイアログです。
 */

public class MessageDialog extends MyDialog {

    private Button ok;

    public MessageDialog(Frame frame, String title, Object message) {

        super(frame, title);

        Container top = new Panel();
        Label label = new Label(message.toString()); // toString は null のときだめ

        top.add(label);
        add(top, "Center");

        Panel bottom = new Panel();

        ok = addNewButton(bottom, "OK");

        add(bottom, "South");
        pack();
        show();

    }

    /**
     * Any action delivered here, the OK press included, closes the dialog.
     */
    public void actionPerformed(ActionEvent event) {

        dispose();

    } /* actionPerformed */

} /* MessageDialog */
