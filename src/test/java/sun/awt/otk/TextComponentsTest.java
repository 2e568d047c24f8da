package sun.awt.otk;

import java.awt.Frame;
import java.awt.TextArea;
import java.awt.TextComponent;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.util.List;

/**
 * Jobs 9 (TextField) and 10 (TextArea) run through the start class on the device stand-in, with
 * taps and keys from its input file; then the rules of the text panes and their data.
 */
class TextComponentsTest {

    /**
     * Text fields (one with an echo character, one read-only) and text areas (one wrapping its
     * lines); each listener prints what it gets, an action also the system clipboard's text.
     */
    public static class App {
        static void print(String s) {
            System.out.println(s);
            System.out.flush();
        }

        static <T extends TextComponent> T add(Frame f, T c, String name, int x, int y, int w, int h) {
            c.setName(name);
            c.setBounds(x, y, w, h);
            c.addTextListener(e -> print(name + " text " + c.getText().replace("\n", "|")));
            if (c instanceof TextField)
                ((TextField) c).addActionListener(e -> {
                    String clip;
                    try {
                        clip = (String) Toolkit.getDefaultToolkit().getSystemClipboard()
                            .getData(DataFlavor.stringFlavor);
                    } catch (Exception ex) {
                        clip = ex.toString();
                    }
                    print(name + " action " + e.getActionCommand() + " clipboard " + clip);
                });
            f.add(c);
            return c;
        }

        public static void main(String[] args) {
            Frame f = new Frame("Text");
            f.setLayout(null);
            add(f, new TextField("hello"), "field", 20, 40, 400, 30);
            add(f, new TextField(""), "secret", 20, 80, 400, 30).setEchoChar('*');
            add(f, new TextField("fixed"), "readonly", 440, 40, 180, 30).setEditable(false);
            StringBuilder lines = new StringBuilder();
            for (int i = 0; i < 20; i++)
                lines.append("line ").append(i).append('\n');
            add(f, new TextArea(lines.toString()), "area", 20, 120, 400, 200);
            add(f, new TextArea("", 4, 10, TextArea.SCROLLBARS_VERTICAL_ONLY), "wrap", 440, 120, 180, 200);
            f.setBounds(0, 0, 640, 480);
            f.setVisible(true);
            print("started");
        }
    }
}
