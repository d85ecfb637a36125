package m2;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Lets only digits into the document it is set on. Every other character of an insert or a
 * replacement is dropped; removal stays as DocumentFilter does it.
 */
public class NumericDocumentFilter extends DocumentFilter {

    @Override
    public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException {
        super.insertString(fb, offset, digits(string), attr);
    }

    @Override
    public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
        super.replace(fb, offset, length, digits(text), attrs);
    }

    // setText(null) hands replace a null text, which stays null
    String digits(String s) {
        return s == null ? null : s.replaceAll("\\D", "");
    }
}
