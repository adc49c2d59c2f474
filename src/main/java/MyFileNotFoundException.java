/*
 * A FileNotFoundException that keeps the file name it was built with, which also becomes its
 * message; the no-argument form leaves the name null.
 */
import java.io.FileNotFoundException;

/**
 *  ファイル名を保持する FileNotFoundException です。
 *
 */

public class MyFileNotFoundException extends FileNotFoundException {

    private String fileName;

    MyFileNotFoundException() {
    }

    MyFileNotFoundException(String filename) {

        super(filename);

        fileName = filename;

    }

    public String getFileName() {

        return fileName;

    } /* getFileName */

} /* MyFileNotFoundException */
