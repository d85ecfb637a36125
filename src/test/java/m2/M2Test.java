/*
 * Tests drive one live M2 window per test through its package-visible fields, with start building
 * it and close disposing it. start empties the log file named by STANDIN_LOG, so that
 * assertHanded, which polls that log, only sees what the viewer or browser was handed during the
 * current test. go runs one lookup: it picks a row, fills in the exercise and question fields, and
 * clicks Go. The effects are checked through files under m2.path, the log, dialogs, and the exit
 * status.
 */
package m2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs the real window, so it needs a display: stubs/run gives it Xvfb and the stand-in viewer
 * and browser.
 */
public class M2Test {

    M2 m2;
    String log = System.getenv("STANDIN_LOG");

    @Before
    public void start() throws Exception {
        // Truncating the log here keeps text handed over in an earlier test from satisfying a
        // later assertHanded.
        new FileOutputStream(log).close();
        m2 = new M2();
        // the opening window hands focus to its fields and then to the list: let that settle first,
        // or a field's focus handling races the changes a test makes to it
        for (int i = 0; i < 100 && !m2.list.isFocusOwner(); i++) {
            Thread.sleep(50);
        }
        // The empty task returns only after every event already queued on the event thread has
        // run, so focus and selection events are done before the test starts.
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    void go(int row, String exercise, String question) {
        // The row is selected first because choosing a review row resets the exercise to A, which
        // would undo a letter set before it.
        m2.list.setSelectedIndex(row);
        m2.ex.setText(exercise);
        m2.nu.setText(question);
        m2.btn.doClick();
    }

    // waits for the stand-in viewer or browser to record what it was handed
    void assertHanded(String what) throws Exception {
        // Rereads the whole log up to 100 times at 100 ms intervals, about ten seconds, and stops
        // as soon as the text shows up. The assertion below then reports a timeout as a failure.
        for (int i = 0; i < 100 && !new String(Files.readAllBytes(Paths.get(log))).contains(what); i++) {
            Thread.sleep(100);
        }
        assertTrue(new String(Files.readAllBytes(Paths.get(log))).contains(what));
    }

    @After
    public void close() {
        m2.dispose();
    }

    @Test
    public void startListsTheChaptersWithTheFirstSelected() {
        assertTrue(m2.getTitle().startsWith("S2 Solution Bank"));
        String[] rows = {"Chapter 1", "Chapter 2", "Chapter 3", "Chapter 4", "Chapter 5", "Chapter 6",
            "Chapter 7", "Review Exercise 1", "Review Exercise 2"};
        ListModel model = m2.list.getModel();
        assertEquals(rows.length, model.getSize());
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], model.getElementAt(i));
        }
        assertEquals(0, m2.list.getSelectedIndex());
        assertEquals("A", m2.ex.getText());
    }

    @Test
    public void reviewRowHidesTheExerciseAndChapterRowShowsIt() {
        m2.ex.setText("C");
        // Index 7 is "Review Exercise 1", the first review row.
        m2.list.setSelectedIndex(7);
        assertFalse(m2.ex.isVisible());
        assertFalse(m2.exLabel.isVisible());
        assertEquals("A", m2.ex.getText());
        m2.list.setSelectedIndex(2);
        assertTrue(m2.ex.isVisible());
        assertTrue(m2.exLabel.isVisible());
    }

    @Test
    public void onlyDigitsReachTheQuestionNumber() throws Exception {
        // The filter turns "1a 2" into "12", and inserting " x3" at offset 2 adds only "3", which
        // gives "123".
        m2.nu.setText("1a 2");
        m2.nu.getDocument().insertString(2, " x3", null);
        assertEquals("123", m2.nu.getText());
    }

    @Test
    public void unlistedSolutionSaysItDoesNotExist() throws Exception {
        // The window starts on row 0 with exercise A, so the file name looked up is s2_1_a_99.pdf.
        m2.nu.setText("99");
        // Go! blocks in the modal dialog, so it runs on its own thread while this one closes it
        Thread go = new Thread(new Runnable() {
            @Override
            public void run() {
                m2.btn.doClick();
            }
        });
        go.start();
        JOptionPane pane = null;
        for (int i = 0; i < 100 && pane == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    // The dialog's first content component is taken to be its option pane, and
                    // disposing the dialog lets doClick return.
                    pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                    w.dispose();
                }
            }
        }
        // The join has a timeout, so a Go thread that stays blocked cannot hang the test run.
        go.join(10000);
        assertNotNull(pane);
        assertTrue(pane.getMessage().toString().startsWith("doesn't exist"));
        assertFalse(new File(m2.path + "s2_1_a_99.pdf").exists());
    }

    @Test
    public void goOpensTheListedSolution() throws Exception {
        // Names follow s2_, then the chapter or rev plus the review number, then the lowercase
        // exercise and the question. Row 2 (Chapter 3) with B and 4 gives s2_3_b_4.pdf, and row 7
        // with A and 3 gives s2_rev1_a_3.pdf.
        String[] opened = {"s2_3_b_4.pdf", "s2_rev1_a_3.pdf"};
        for (String name : opened) {
            // Deleting the files first means their presence afterwards proves that this run wrote
            // them.
            new File(m2.path + name).delete();
        }
        go(2, "B", "4");
        go(7, "A", "3");
        for (String name : opened) {
            File file = new File(m2.path + name);
            assertArrayEquals(Files.readAllBytes(Paths.get(M2.class.getResource("pdfs/" + name).toURI())), Files.readAllBytes(file.toPath()));
            assertHanded(file.getPath());
        }
    }

    @Test
    public void closingDeletesTheOpenedSolutionsAndExits() throws Exception {
        go(0, "A", "1");
        go(0, "A", "2");
        File one = new File(m2.path + "s2_1_a_1.pdf");
        File two = new File(m2.path + "s2_1_a_2.pdf");
        assertTrue(one.exists() && two.exists());
        // The value is held in an array so the anonymous class can write to it; -1 means exit was
        // never called.
        final int[] status = {-1};
        // keeps this JVM alive: System.exit records its status and throws instead
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int s) {
                status[0] = s;
                throw new SecurityException();
            }
        });
        try {
            // The closing event is handled on this thread, so the exception thrown by the exit
            // call ends up in this try.
            m2.dispatchEvent(new WindowEvent(m2, WindowEvent.WINDOW_CLOSING));
        } catch (SecurityException e) {
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals(0, status[0]);
        assertFalse(one.exists());
        assertFalse(two.exists());
    }

    @Test
    public void clickingALinkOpensItsPage() throws Exception {
        for (Component c : m2.getContentPane().getComponents()) {
            if (c instanceof JLabel && ((JLabel) c).getText().contains("Updates")) {
                c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
            }
        }
        assertHanded("http://links.example/updates");
    }
}
