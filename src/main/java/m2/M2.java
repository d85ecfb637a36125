/*
 * A Swing window lets the user pick a chapter, an exercise letter and a question number, then
 * extracts the matching PDF bundled under pdfs/ and hands it to the desktop viewer. The
 * constructor runs init, which builds the text fields, the Go button and the link labels. getFiles
 * then derives the paper prefix and the distinct chapter codes from the fixed names list, and
 * addlist builds the chapter list from them; addlist must follow getFiles because it reads
 * chapters. The Go button turns the current selection back into a file name and calls open, which
 * copies the resource next to the jar and records it in pdfFiles. Closing the window deletes every
 * recorded file and ends the process.
 */
package m2;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.MaskFormatter;

/**
 * The frame uses no layout manager, so every component is placed by its own setBounds call and the
 * final window size is set at the end of init.
 */
public class M2 extends JFrame {

    // directory of the running jar, with trailing slash
    String path = URLDecoder.decode(getClass().getProtectionDomain().getCodeSource().getLocation().getPath().replace("+", "%2B"), "utf-8").substring(0, URLDecoder.decode(getClass().getProtectionDomain().getCodeSource().getLocation().getPath().replace("+", "%2B"), "utf-8").lastIndexOf('/') + 1);
    /**
     * One slot is used per extracted file, including repeated opens of the same name. num is the
     * index of the next free slot, and only slots below num are deleted on close.
     */
    File[] pdfFiles = new File[621];
    /**
     * open stores the new file at pdfFiles[num] and only then increments, so pdfFiles[num - 1] is
     * always the file it has just written.
     */
    int num = 0;
    /**
     * Holds distinct chapter codes in first-seen order. Its index matches both the JList row index
     * and chapterLabels, which the Go button relies on when it maps the selection back to a code.
     */
    ArrayList chapters = new ArrayList();
    int x;
    /**
     * Rows are built from chapterLabels, so the selected row index is also the index into chapters
     * that the Go button uses to find the chapter code.
     */
    JList list;
    /**
     * The exercise-letter field is built in addtxtfields as a one-character masked field; the Go
     * button lower-cases its text to match the resource names.
     */
    JTextField ex;
    /**
     * The question-number field is built in addtxtfields with a NumericDocumentFilter on its
     * document, and its text goes into the file name unchanged.
     */
    JTextField nu;
    /**
     * These are the display labels, parallel to chapters. A code that editChapterLabels does not
     * recognise leaves its entry null.
     */
    Object[] chapterLabels;
    /**
     * Holds the chapter token starting with "mex" that getFiles replaces with code "24", so that
     * the Go button can map "24" back to the real token. It stays null when no name carries such a
     * token, as with the current names list.
     */
    String MEX;
    /**
     * Every resource name that open will accept; getFiles also reads it to derive paperName and
     * the chapter codes.
     */
    ArrayList names = new ArrayList();

    /**
     * Each entry follows paper_chapter_exercise_question.pdf. Order matters in two places: the
     * first entry's prefix becomes paperName, and chapters appear in the list in the order they
     * are first met here. Entries sort as strings ("c_10" before "c_2"), which is harmless because
     * open only tests membership.
     */
    public void declareNames() {
        names.add("s2_1_a_1.pdf");
        names.add("s2_1_a_2.pdf");
        names.add("s2_1_a_3.pdf");
        names.add("s2_1_b_1.pdf");
        names.add("s2_1_b_2.pdf");
        names.add("s2_1_b_4.pdf");
        names.add("s2_1_b_5.pdf");
        names.add("s2_1_b_6.pdf");
        names.add("s2_1_b_7.pdf");
        names.add("s2_1_b_8.pdf");
        names.add("s2_1_c_1.pdf");
        names.add("s2_1_c_10.pdf");
        names.add("s2_1_c_2.pdf");
        names.add("s2_1_c_3.pdf");
        names.add("s2_1_c_4.pdf");
        names.add("s2_1_c_5.pdf");
        names.add("s2_1_c_6.pdf");
        names.add("s2_1_c_7.pdf");
        names.add("s2_1_c_8.pdf");
        names.add("s2_1_c_9.pdf");
        names.add("s2_1_d_1.pdf");
        names.add("s2_1_d_2.pdf");
        names.add("s2_1_d_3.pdf");
        names.add("s2_1_d_4.pdf");
        names.add("s2_1_d_5.pdf");
        names.add("s2_1_d_6.pdf");
        names.add("s2_1_e_1.pdf");
        names.add("s2_1_e_2.pdf");
        names.add("s2_1_e_3.pdf");
        names.add("s2_1_e_4.pdf");
        names.add("s2_1_e_5.pdf");
        names.add("s2_1_e_6.pdf");
        names.add("s2_1_e_7.pdf");
        names.add("s2_1_e_8.pdf");
        names.add("s2_1_e_9.pdf");
        names.add("s2_2_a_1.pdf");
        names.add("s2_2_a_2.pdf");
        names.add("s2_2_a_3.pdf");
        names.add("s2_2_a_4.pdf");
        names.add("s2_2_b_1.pdf");
        names.add("s2_2_b_2.pdf");
        names.add("s2_2_b_3.pdf");
        names.add("s2_2_b_4.pdf");
        names.add("s2_2_b_5.pdf");
        names.add("s2_2_b_6.pdf");
        names.add("s2_2_b_7.pdf");
        names.add("s2_2_b_8.pdf");
        names.add("s2_2_c_1.pdf");
        names.add("s2_2_c_10.pdf");
        names.add("s2_2_c_2.pdf");
        names.add("s2_2_c_3.pdf");
        names.add("s2_2_c_4.pdf");
        names.add("s2_2_c_5.pdf");
        names.add("s2_2_c_6.pdf");
        names.add("s2_2_c_7.pdf");
        names.add("s2_2_c_8.pdf");
        names.add("s2_2_c_9.pdf");
        names.add("s2_2_d_1.pdf");
        names.add("s2_2_d_2.pdf");
        names.add("s2_2_d_3.pdf");
        names.add("s2_2_d_4.pdf");
        names.add("s2_2_d_5.pdf");
        names.add("s2_2_d_6.pdf");
        names.add("s2_2_d_7.pdf");
        names.add("s2_2_d_8.pdf");
        names.add("s2_2_d_9.pdf");
        names.add("s2_2_e_1.pdf");
        names.add("s2_2_e_2.pdf");
        names.add("s2_2_e_3.pdf");
        names.add("s2_2_e_4.pdf");
        names.add("s2_2_e_5.pdf");
        names.add("s2_2_f_1.pdf");
        names.add("s2_2_f_10.pdf");
        names.add("s2_2_f_2.pdf");
        names.add("s2_2_f_3.pdf");
        names.add("s2_2_f_4.pdf");
        names.add("s2_2_f_5.pdf");
        names.add("s2_2_f_6.pdf");
        names.add("s2_2_f_7.pdf");
        names.add("s2_2_f_8.pdf");
        names.add("s2_2_f_9.pdf");
        names.add("s2_3_a_1.pdf");
        names.add("s2_3_a_2.pdf");
        names.add("s2_3_a_3.pdf");
        names.add("s2_3_a_4.pdf");
        names.add("s2_3_a_5.pdf");
        names.add("s2_3_a_6.pdf");
        names.add("s2_3_a_7.pdf");
        names.add("s2_3_a_8.pdf");
        names.add("s2_3_b_1.pdf");
        names.add("s2_3_b_2.pdf");
        names.add("s2_3_b_3.pdf");
        names.add("s2_3_b_4.pdf");
        names.add("s2_3_b_5.pdf");
        names.add("s2_3_b_6.pdf");
        names.add("s2_3_b_7.pdf");
        names.add("s2_3_b_8.pdf");
        names.add("s2_3_b_9.pdf");
        names.add("s2_3_c_1.pdf");
        names.add("s2_3_c_10.pdf");
        names.add("s2_3_c_2.pdf");
        names.add("s2_3_c_3.pdf");
        names.add("s2_3_c_4.pdf");
        names.add("s2_3_c_5.pdf");
        names.add("s2_3_c_6.pdf");
        names.add("s2_3_c_7.pdf");
        names.add("s2_3_c_8.pdf");
        names.add("s2_3_c_9.pdf");
        names.add("s2_3_d_1.pdf");
        names.add("s2_3_d_10.pdf");
        names.add("s2_3_d_11.pdf");
        names.add("s2_3_d_12.pdf");
        names.add("s2_3_d_2.pdf");
        names.add("s2_3_d_3.pdf");
        names.add("s2_3_d_4.pdf");
        names.add("s2_3_d_5.pdf");
        names.add("s2_3_d_6.pdf");
        names.add("s2_3_d_7.pdf");
        names.add("s2_3_d_8.pdf");
        names.add("s2_3_d_9.pdf");
        names.add("s2_3_e_1.pdf");
        names.add("s2_3_e_10.pdf");
        names.add("s2_3_e_2.pdf");
        names.add("s2_3_e_3.pdf");
        names.add("s2_3_e_4.pdf");
        names.add("s2_3_e_5.pdf");
        names.add("s2_3_e_6.pdf");
        names.add("s2_3_e_7.pdf");
        names.add("s2_3_e_8.pdf");
        names.add("s2_3_e_9.pdf");
        names.add("s2_4_a_1.pdf");
        names.add("s2_4_a_2.pdf");
        names.add("s2_4_a_3.pdf");
        names.add("s2_4_a_4.pdf");
        names.add("s2_4_a_5.pdf");
        names.add("s2_4_b_1.pdf");
        names.add("s2_4_b_2.pdf");
        names.add("s2_4_b_3.pdf");
        names.add("s2_4_b_4.pdf");
        names.add("s2_4_b_5.pdf");
        names.add("s2_4_b_6.pdf");
        names.add("s2_4_b_7.pdf");
        names.add("s2_4_c_1.pdf");
        names.add("s2_4_c_2.pdf");
        names.add("s2_4_c_3.pdf");
        names.add("s2_4_c_4.pdf");
        names.add("s2_4_c_5.pdf");
        names.add("s2_4_c_6.pdf");
        names.add("s2_4_c_7.pdf");
        names.add("s2_4_c_8.pdf");
        names.add("s2_4_c_9.pdf");
        names.add("s2_5_a_1.pdf");
        names.add("s2_5_b_1.pdf");
        names.add("s2_5_b_2.pdf");
        names.add("s2_5_b_3.pdf");
        names.add("s2_5_b_4.pdf");
        names.add("s2_5_b_5.pdf");
        names.add("s2_5_b_6.pdf");
        names.add("s2_5_c_1.pdf");
        names.add("s2_5_c_2.pdf");
        names.add("s2_5_c_3.pdf");
        names.add("s2_5_c_4.pdf");
        names.add("s2_5_c_5.pdf");
        names.add("s2_5_d_1.pdf");
        names.add("s2_5_d_2.pdf");
        names.add("s2_5_d_3.pdf");
        names.add("s2_5_d_4.pdf");
        names.add("s2_5_d_5.pdf");
        names.add("s2_6_a_1.pdf");
        names.add("s2_6_a_2.pdf");
        names.add("s2_6_a_3.pdf");
        names.add("s2_6_a_4.pdf");
        names.add("s2_6_a_5.pdf");
        names.add("s2_6_a_6.pdf");
        names.add("s2_6_a_7.pdf");
        names.add("s2_6_a_8.pdf");
        names.add("s2_6_b_1.pdf");
        names.add("s2_6_b_2.pdf");
        names.add("s2_6_b_3.pdf");
        names.add("s2_6_b_4.pdf");
        names.add("s2_6_b_5.pdf");
        names.add("s2_6_b_6.pdf");
        names.add("s2_6_b_7.pdf");
        names.add("s2_6_c_1.pdf");
        names.add("s2_6_c_10.pdf");
        names.add("s2_6_c_2.pdf");
        names.add("s2_6_c_3.pdf");
        names.add("s2_6_c_4.pdf");
        names.add("s2_6_c_5.pdf");
        names.add("s2_6_c_6.pdf");
        names.add("s2_6_c_7.pdf");
        names.add("s2_6_c_8.pdf");
        names.add("s2_6_c_9.pdf");
        names.add("s2_7_a_1.pdf");
        names.add("s2_7_a_2.pdf");
        names.add("s2_7_a_3.pdf");
        names.add("s2_7_a_4.pdf");
        names.add("s2_7_a_5.pdf");
        names.add("s2_7_a_6.pdf");
        names.add("s2_7_a_7.pdf");
        names.add("s2_7_b_1.pdf");
        names.add("s2_7_b_10.pdf");
        names.add("s2_7_b_11.pdf");
        names.add("s2_7_b_12.pdf");
        names.add("s2_7_b_13.pdf");
        names.add("s2_7_b_14.pdf");
        names.add("s2_7_b_15.pdf");
        names.add("s2_7_b_16.pdf");
        names.add("s2_7_b_2.pdf");
        names.add("s2_7_b_3.pdf");
        names.add("s2_7_b_4.pdf");
        names.add("s2_7_b_5.pdf");
        names.add("s2_7_b_6.pdf");
        names.add("s2_7_b_7.pdf");
        names.add("s2_7_b_8.pdf");
        names.add("s2_7_b_9.pdf");
        names.add("s2_7_c_1.pdf");
        names.add("s2_7_c_10.pdf");
        names.add("s2_7_c_11.pdf");
        names.add("s2_7_c_12.pdf");
        names.add("s2_7_c_13.pdf");
        names.add("s2_7_c_14.pdf");
        names.add("s2_7_c_2.pdf");
        names.add("s2_7_c_3.pdf");
        names.add("s2_7_c_4.pdf");
        names.add("s2_7_c_5.pdf");
        names.add("s2_7_c_6.pdf");
        names.add("s2_7_c_7.pdf");
        names.add("s2_7_c_8.pdf");
        names.add("s2_7_c_9.pdf");
        names.add("s2_7_d_1.pdf");
        names.add("s2_7_d_10.pdf");
        names.add("s2_7_d_11.pdf");
        names.add("s2_7_d_12.pdf");
        names.add("s2_7_d_13.pdf");
        names.add("s2_7_d_14.pdf");
        names.add("s2_7_d_15.pdf");
        names.add("s2_7_d_2.pdf");
        names.add("s2_7_d_3.pdf");
        names.add("s2_7_d_4.pdf");
        names.add("s2_7_d_5.pdf");
        names.add("s2_7_d_6.pdf");
        names.add("s2_7_d_7.pdf");
        names.add("s2_7_d_8.pdf");
        names.add("s2_7_d_9.pdf");
        names.add("s2_rev1_a_1.pdf");
        names.add("s2_rev1_a_10.pdf");
        names.add("s2_rev1_a_11.pdf");
        names.add("s2_rev1_a_12.pdf");
        names.add("s2_rev1_a_13.pdf");
        names.add("s2_rev1_a_14.pdf");
        names.add("s2_rev1_a_15.pdf");
        names.add("s2_rev1_a_16.pdf");
        names.add("s2_rev1_a_2.pdf");
        names.add("s2_rev1_a_3.pdf");
        names.add("s2_rev1_a_4.pdf");
        names.add("s2_rev1_a_5.pdf");
        names.add("s2_rev1_a_6.pdf");
        names.add("s2_rev1_a_7.pdf");
        names.add("s2_rev1_a_8.pdf");
        names.add("s2_rev1_a_9.pdf");
        names.add("s2_rev2_a_1.pdf");
        names.add("s2_rev2_a_10.pdf");
        names.add("s2_rev2_a_11.pdf");
        names.add("s2_rev2_a_12.pdf");
        names.add("s2_rev2_a_13.pdf");
        names.add("s2_rev2_a_14.pdf");
        names.add("s2_rev2_a_15.pdf");
        names.add("s2_rev2_a_16.pdf");
        names.add("s2_rev2_a_17.pdf");
        names.add("s2_rev2_a_18.pdf");
        names.add("s2_rev2_a_19.pdf");
        names.add("s2_rev2_a_2.pdf");
        names.add("s2_rev2_a_20.pdf");
        names.add("s2_rev2_a_21.pdf");
        names.add("s2_rev2_a_3.pdf");
        names.add("s2_rev2_a_4.pdf");
        names.add("s2_rev2_a_5.pdf");
        names.add("s2_rev2_a_6.pdf");
        names.add("s2_rev2_a_7.pdf");
        names.add("s2_rev2_a_8.pdf");
        names.add("s2_rev2_a_9.pdf");
    }
    /**
     * This label is hidden together with ex by the list listener whenever a review or practice row
     * is selected.
     */
    JLabel exLabel = new JLabel("Ex name  :");
    JLabel nuLabel = new JLabel("Q  number:");
    /**
     * Prefix before the first underscore of the first name, e.g. "s2" from "s2_1_a_1.pdf"; used
     * both in the window title and as the first part of every requested file name.
     */
    String paperName;

    /**
     * Constructing the frame is enough, because init makes it visible and the window listener ends
     * the process.
     */
    public static void main(String[] args) throws IOException, InterruptedException, ParseException {
        new M2();
    }

    public M2() throws InterruptedException, IOException, ParseException {
        init();
        // paperName is only set by getFiles inside init, so the title can only be built after init
        // returns; with the current names it starts with "S2 Solution Bank".
        setTitle(paperName.toUpperCase() + " Solution Bank  - Jane Doe v3.141592653589793238462643383279502884197169399375105820974944592307816406286208998628034825342117067982148086513282306647093844609550582231725359408128481117450284102701938521105559644622948954930381964428810975665933446128475648233");
    }

    /**
     * This needs getFiles to have filled chapters first, because editChapterLabels and the list
     * height both read it.
     */
    public void addlist() {
        // chapterLabels must be rebuilt from chapters before the JList is created from it.
        editChapterLabels();
        list = new JList<Object>(chapterLabels);
        list.setVisible(true);
        // Row 0 is selected up front so that Go has a chapter to read even before the user touches
        // the list.
        list.setSelectedIndex(0);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Each row gets 19 pixels. The current names give nine codes (1 to 7, 21 and 22), so the
        // list is 171 pixels tall.
        list.setBounds(10, 10, 120, 19 * chapters.size());
        list.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // A Ctrl-click on the selected row clears it: keep that row selected, as Go! needs
                // one.
                if (list.isSelectionEmpty()) {
                    // e.getFirstIndex() is the first row whose selection changed, which after a
                    // deselecting click is the row that was just cleared.
                    list.setSelectedIndex(e.getFirstIndex());
                }
                String tmp = list.getSelectedValue().toString();
                // This relies on the labels from editChapterLabels. Review and practice names only
                // use exercise "a", so the letter is forced to "A" and hidden.
                if (tmp.startsWith("Review") || tmp.startsWith("Practice")) {
                    // "A" is lower-cased to "a" by the Go button, so every review or practice
                    // request asks for exercise "a".
                    ex.setText("A");
                    ex.setVisible(false);
                    exLabel.setVisible(false);
                } else {
                    ex.setVisible(true);
                    exLabel.setVisible(true);
                }

            }
        });
        // Enter or Space on the focused list triggers Go, so the user can request a file without
        // leaving the list.
        list.addKeyListener(new KeyListener() {

            @Override
            public void keyTyped(KeyEvent ke) {
            }

            @Override
            public void keyPressed(KeyEvent e) {

                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_SPACE) {
                    btn.doClick();
                }
            }

            @Override
            public void keyReleased(KeyEvent ke) {
            }
        });
        add(list);
    }
    /**
     * A field initialiser runs before the constructor body, so btn already exists when
     * addtxtfields and addlist register listeners that call btn.doClick(), even though addBtn runs
     * later.
     */
    final JButton btn = new JButton("Go!");

    /**
     * Names not in the names list are rejected with a message before anything is written. For a
     * known name, the resource is streamed into a file of the same name in the jar's directory and
     * the file is recorded for deletion on close. It is then passed to the desktop viewer if one
     * is available.
     */
    public void open(String filename) throws FileNotFoundException, IOException {
        boolean flag = false;
        if (!names.contains(filename)) {
            JOptionPane.showMessageDialog(null, "doesn't exist\nIf it is there in the text book please email me so I can include it author@mail.example");
            return;

        }
        // Prints each requested name to standard output.
        System.out.println(filename);
        // copy the bundled pdf next to the jar so the desktop viewer can open it
        InputStream is = getClass().getResourceAsStream("pdfs/" + filename);
        // An existing file of the same name in the jar's directory is overwritten, so opening one
        // question twice writes it again.
        OutputStream os = new FileOutputStream(path + filename);

        byte[] buffer = new byte[4096];
        int length;
        // read returns -1 at the end of the stream, which ends the copy; each pass writes only the
        // bytes actually read.
        while ((length = is.read(buffer)) > 0) {
            os.write(buffer, 0, length);
        }
        os.close();
        is.close();
        // The file is recorded whether or not a desktop viewer exists or opens it, so it is still
        // deleted on close.
        pdfFiles[num] = new File(path + filename);
        num++;

        // Without desktop support the file is still written and recorded, but nothing is shown to
        // the user.
        if (pdfFiles[num - 1].exists()) {
            if (Desktop.isDesktopSupported()) {
                Desktop.getDesktop().open(pdfFiles[num - 1]);
            }
        }
    }

    public void addBtn() {

        // The button sits below the two text fields, which are placed at y 10 and 50.
        btn.setBounds(170, 110, 100, 50);
        btn.addKeyListener(new KeyListener() {

            @Override
            public void keyTyped(KeyEvent ke) {
            }

            // Any key pressed while the button has focus clicks it, not just Enter or Space.
            @Override
            public void keyPressed(KeyEvent ke) {
                btn.doClick();
            }

            @Override
            public void keyReleased(KeyEvent ke) {
            }
        });
        btn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The selected row index is mapped back to its code in chapters. For example, the
                // row "Review Exercise 1" gives "21", which the checks below turn back into
                // "rev1".
                String chName = chapters.get(list.getSelectedIndex()).toString();
                // The mask makes the letter upper-case, while the resource names use lower-case
                // letters.
                String exChar = ex.getText().toLowerCase();
                if (chName.equals("21")) {
                    chName = "rev1";
                }
                if (chName.equals("22")) {
                    chName = "rev2";
                }
                if (chName.equals("23")) {
                    chName = "rev3";
                }
                if (chName.equals("24")) {
                    // Code "24" is restored to the "mex" token saved by getFiles; if none was
                    // seen, MEX is null and the resulting name matches nothing in names.
                    chName = MEX;
                }
                try {
                    // Builds e.g. "s2_rev1_a_3.pdf". An empty question field gives "s2_1_a_.pdf",
                    // which is not in names, so open shows its not-found message instead of
                    // copying.
                    open(paperName + "_" + chName + "_" + exChar + "_" + nu.getText() + ".pdf");
                } catch (FileNotFoundException ex) {
                    JOptionPane.showMessageDialog(null, "couldn't copy it next to the jar\n" + ex.getMessage());
                } catch (IOException ex) {
                    JOptionPane.showMessageDialog(null, "couldn't open it\n" + ex.getMessage());
                }
            }
        });
        add(btn);
    }

    public void addtxtfields() throws ParseException {
        // The mask "U" allows exactly one character and converts letters to upper case.
        ex = new JFormattedTextField(new MaskFormatter("U"));
        ex.setText("A");
        nu = new JTextField();
        ((AbstractDocument) nu.getDocument()).setDocumentFilter(new NumericDocumentFilter());

        ex.addKeyListener(new KeyListener() {

            @Override
            public void keyTyped(KeyEvent ke) {
                // With the caret at position 0 the typed key is left to the mask. With the caret
                // after the letter and that letter selected, the key simply replaces the
                // selection. In other cases a typed letter clears the field so the old letter does
                // not stay in the only slot.
                if (ex.getCaretPosition() == 0) {
                    return;
                } else if (ex.getCaretPosition() == 1) {
                    try {
                        // getSelectedText returns null when nothing is selected, so length()
                        // throws here. The catch swallows that and execution falls through to the
                        // clearing step below.
                        if (ex.getSelectedText().length() == 1) {
                            return;
                        }
                    } catch (Exception e) {
                    }
                }

                if (Character.isLetter(ke.getKeyChar()) && ex.getText().length() != 0) {

                    ex.setText("");
                }
            }

            @Override
            public void keyPressed(KeyEvent e) {
                // Space or Enter in the exercise field triggers Go, just as they do in the list.
                if (e.getKeyCode() == KeyEvent.VK_SPACE || e.getKeyCode() == KeyEvent.VK_ENTER) {
                    btn.doClick();
                }
            }

            @Override
            public void keyReleased(KeyEvent ke) {
            }
        });
        nu.addKeyListener(new KeyListener() {

            @Override
            public void keyTyped(KeyEvent ke) {
            }

            @Override
            public void keyPressed(KeyEvent e) {
                // Space or Enter in the number field triggers Go with the current text.
                if (e.getKeyCode() == KeyEvent.VK_SPACE || e.getKeyCode() == KeyEvent.VK_ENTER) {
                    btn.doClick();
                    nu.setText(nu.getText());
                }
            }

            @Override
            public void keyReleased(KeyEvent ke) {
            }
        });
        nu.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent fe) {
                // The selection is deferred to the event queue so it happens after the focus
                // change has been fully handled, letting a newly typed number replace the old one.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        nu.selectAll();
                    }
                });

            }

            @Override
            public void focusLost(FocusEvent fe) {
            }
        });
        // Both fields share x 250 and their labels share x 170, one row at y 10 and one at y 50.
        ex.setBounds(250, 10, 30, 20);
        nu.setBounds(250, 50, 30, 20);
        exLabel.setBounds(170, 10, 60, 20);
        nuLabel.setBounds(170, 50, 70, 20);
        add(ex);
        add(nu);
        add(nuLabel);
        add(exLabel);
    }

    /**
     * Every label opens its own URL through a LinkOpener when clicked. link5 sits at x 1100,
     * beyond the 350-pixel width set in init, so it is only visible if the user widens the window.
     */
    public void addLinks() {

        JLabel link1 = new JLabel("<html><u>Updates</u></html>");
        link1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        link1.addMouseListener(new M2.LinkOpener("http://links.example/updates"));
        link1.setBounds(170, 200, 50, 13);
        link1.setForeground(Color.blue);
        add(link1);

        JLabel link2 = new JLabel("<html><u>Donate :)</u></html>");
        link2.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        link2.addMouseListener(new M2.LinkOpener("http://links.example/donate"));
        link2.setBounds(170, 220, 50, 13);
        link2.setForeground(Color.blue);
        add(link2);

        JLabel link3 = new JLabel("<html><u>procrastinate</u></html>");
        link3.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        link3.addMouseListener(new M2.LinkOpener("http://links.example/procrastinate"));
        link3.setBounds(170, 240, 120, 13);
        link3.setForeground(Color.blue);
        add(link3);

        JLabel link4 = new JLabel("<html><u>answers.example</u></html>");
        link4.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        link4.addMouseListener(new M2.LinkOpener("http://links.example/site"));
        link4.setBounds(170, 260, 120, 13);
        link4.setForeground(Color.blue);
        add(link4);

        JLabel link5 = new JLabel("<html><u>U found me!!</u></html>");
        link5.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        link5.addMouseListener(new M2.LinkOpener("http://links.example/found"));
        link5.setBounds(1100, 140, 120, 13);
        link5.setForeground(Color.blue);
        add(link5);
    }

    /**
     * Order matters: the fields and button exist before getFiles fills chapters, and addlist needs
     * chapters, so getFiles must come first. requestFocus then gives the list the keyboard so
     * Enter or Space works at once.
     */
    public void init() throws IOException, ParseException {

        setLayout(null);
        setVisible(true);
        addtxtfields();
        addBtn();
        addLinks();
        getFiles();
        addlist();
        list.requestFocus();
        setSize(500, 400);
        // This overrides the size set on the previous line, leaving a 350 by 320 window.
        setSize(500 - 150, 400 - 80);
        addWindowListener(new WindowListener() {

            @Override
            public void windowOpened(WindowEvent e) {
            }

            @Override
            public void windowClosing(WindowEvent e) {
                // remove the pdfs extracted during this session
                for (int i = 0; i < num; i++) {
                    // Only the first num slots hold files; files already removed from disk are
                    // skipped, and the result of delete is not checked.
                    if (pdfFiles[i].exists()) {
                        pdfFiles[i].delete();

                    }
                }

                // A JFrame only hides on close by default, so this call is what actually ends the
                // process after the cleanup.
                System.exit(0);
            }

            @Override
            public void windowClosed(WindowEvent e) {
            }

            @Override
            public void windowIconified(WindowEvent e) {
            }

            @Override
            public void windowDeiconified(WindowEvent e) {
            }

            @Override
            public void windowActivated(WindowEvent e) {
            }

            @Override
            public void windowDeactivated(WindowEvent e) {
            }
        });
    }

    /**
     * Builds one label per chapter code at the same index: "1" to "13" become "Chapter n", "21" to
     * "23" become "Review Exercise n", and "24" becomes "Practice Paper". The checks are
     * independent, but a code can match at most one of them.
     */
    public void editChapterLabels() {
        chapterLabels = new Object[chapters.size()];
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i).toString().equals("1")) {
                chapterLabels[i] = "Chapter 1";
            }
            if (chapters.get(i).toString().equals("2")) {
                chapterLabels[i] = "Chapter 2";
            }
            if (chapters.get(i).toString().equals("3")) {
                chapterLabels[i] = "Chapter 3";
            }
            if (chapters.get(i).toString().equals("4")) {
                chapterLabels[i] = "Chapter 4";
            }
            if (chapters.get(i).toString().equals("5")) {
                chapterLabels[i] = "Chapter 5";
            }
            if (chapters.get(i).toString().equals("6")) {
                chapterLabels[i] = "Chapter 6";
            }
            if (chapters.get(i).toString().equals("7")) {
                chapterLabels[i] = "Chapter 7";
            }
            if (chapters.get(i).toString().equals("8")) {
                chapterLabels[i] = "Chapter 8";
            }
            if (chapters.get(i).toString().equals("9")) {
                chapterLabels[i] = "Chapter 9";
            }
            if (chapters.get(i).toString().equals("10")) {
                chapterLabels[i] = "Chapter 10";
            }
            if (chapters.get(i).toString().equals("11")) {
                chapterLabels[i] = "Chapter 11";
            }
            if (chapters.get(i).toString().equals("12")) {
                chapterLabels[i] = "Chapter 12";
            }
            if (chapters.get(i).toString().equals("13")) {
                chapterLabels[i] = "Chapter 13";
            }
            if (chapters.get(i).toString().equals("21")) {
                chapterLabels[i] = "Review Exercise 1";
            }
            if (chapters.get(i).toString().equals("22")) {
                chapterLabels[i] = "Review Exercise 2";
            }
            if (chapters.get(i).toString().equals("23")) {
                chapterLabels[i] = "Review Exercise 3";
            }
            if (chapters.get(i).toString().equals("24")) {
                chapterLabels[i] = "Practice Paper";
            }
        }
    }

    /**
     * Fills chapters with the distinct chapter codes in first-seen order and sets paperName and
     * MEX, calling declareNames first so that names is populated.
     */
    public void getFiles() throws IOException {
        declareNames();
        int numberOfChapters = 0;

        String lastChapterAdded = null;
        // Only the first name is used, so every entry in names is assumed to share that prefix.
        paperName = names.get(0).toString().substring(0, names.get(0).toString().indexOf('_'));

        // file names look like <paper>_<chapter>_<exercise>_<question>.pdf
        for (int i = 0; i < names.size(); i++) {
            // Takes the token between the first and second underscores. For "s2_rev2_a_10.pdf",
            // the text after the first '_' is "rev2_a_10.pdf", and cutting at its next '_' leaves
            // "rev2", which the check below turns into "22".
            String ch = names.get(i).toString().substring(names.get(i).toString().indexOf('_') + 1).substring(0, names.get(i).toString().substring(names.get(i).toString().indexOf('_') + 1).indexOf('_'));
            if (ch.equals("rev1")) {
                ch = "21";
            }
            if (ch.equals("rev2")) {
                ch = "22";
            }
            if (ch.equals("rev3")) {
                ch = "23";
            }
            // Every token starting with "mex" collapses to code "24"; if several differ, MEX keeps
            // the last one met.
            if (ch.startsWith("mex")) {
                MEX = ch;
                ch = "24";
            }
            // contains keeps each code only once, so the current names yield 1 to 7, then 21 and
            // 22, in that order.
            if (!chapters.contains(ch)) {
                chapters.add(ch);
            }
            lastChapterAdded = ch;
        }
    }

    /**
     * Opens the URL passed in by addLinks in the desktop's browser when its label is clicked.
     */
    class LinkOpener extends MouseAdapter {

        /**
         * Target passed in by addLinks; it is only parsed into a URI when the label is clicked.
         */
        String url;

        public LinkOpener(String s) {
            url = s;
        }

        /**
         * Without desktop support a click does nothing. A malformed URL is ignored silently, while
         * a failure to launch the browser is reported in a dialog.
         */
        @Override
        public void mouseClicked(MouseEvent e) {
            if (Desktop.isDesktopSupported()) {
                try {
                    Desktop.getDesktop().browse(new URI(url));
                } catch (URISyntaxException ex) {
                } catch (IOException ex) {
                    JOptionPane.showMessageDialog(null, "couldn't open it\n" + ex.getMessage());
                }
            }
        }
    }
}
