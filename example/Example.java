/*
 * Builds one AWT frame with every standard component placed by absolute bounds, plus a menu bar, a
 * popup menu, a file dialog and a modal dialog, and prints a line to standard output for each
 * event. The add helper names and places each component, and four shared listeners print that name
 * with the event kind and its detail. The dialog buttons print once their modal dialog closes, and
 * main prints "started" after showing the frame.
 */
import java.awt.*;
import java.awt.event.*;

/**
 * The README's example: one frame with each component the toolkit offers. Every listener prints
 * what it receives, one line an event: the component's name, then what happened.
 */
public class Example extends Frame {

    static void print(String s) {
        System.out.println(s);
        // Flushes after each line so every event appears as soon as it happens.
        System.out.flush();
    }

    /**
     * Menu items are MenuComponents, not Components, so both getName branches are needed; any
     * other source prints as its string form.
     */
    static String name(AWTEvent e) {
        Object o = e.getSource();
        return o instanceof Component ? ((Component) o).getName()
            : o instanceof MenuComponent ? ((MenuComponent) o).getName() : String.valueOf(o);
    }

    final ActionListener action = e -> print(name(e) + " action " + e.getActionCommand());
    /**
     * For a List the item is the row index, so selecting "Two" prints "list item 1 selected"; for
     * checkboxes and choices it is the label.
     */
    final ItemListener item = e -> print(name(e) + " item " + e.getItem()
        + (e.getStateChange() == ItemEvent.SELECTED ? " selected" : " deselected"));
    /**
     * The cast holds because this listener is only added to a TextField and a TextArea.
     */
    final TextListener text = e -> print(name(e) + " text " + ((TextComponent) e.getSource()).getText());
    final AdjustmentListener adjust = e -> print(name(e) + " adjust " + e.getValue());

    <T extends Component> T add(T c, String name, int x, int y, int w, int h) {
        c.setName(name);
        c.setBounds(x, y, w, h);
        add(c);
        return c;
    }

    Example() {
        super("Example");
        // Without this the frame's default BorderLayout would replace the bounds set in add.
        setLayout(null);
        setName("frame");
        setFont(new Font("Dialog", Font.PLAIN, 14));

        MenuBar bar = new MenuBar();
        Menu file = new Menu("File");
        MenuItem open = new MenuItem("Open...");
        open.setName("open");
        open.addActionListener(e -> {
            // A FileDialog is modal, so setVisible blocks until it is dismissed; after a cancel,
            // getFile returns null and the line ends in "null".
            FileDialog fd = new FileDialog(this, "Open");
            fd.setName("filedialog");
            fd.setVisible(true);
            print("filedialog " + fd.getDirectory() + " " + fd.getFile());
        });
        file.add(open);
        CheckboxMenuItem wrap = new CheckboxMenuItem("Wrap");
        wrap.setName("wrap");
        wrap.addItemListener(item);
        file.add(wrap);
        Menu more = new Menu("More");
        MenuItem about = new MenuItem("About");
        about.setName("about");
        about.addActionListener(action);
        more.add(about);
        file.add(more);
        file.addSeparator();
        MenuItem quit = new MenuItem("Quit");
        quit.setName("quit");
        quit.addActionListener(e -> System.exit(0));
        file.add(quit);
        bar.add(file);
        setMenuBar(bar);

        add(new Label("Name:", Label.RIGHT), "label", 10, 40, 70, 24);
        TextField field = add(new TextField("hello"), "field", 90, 40, 190, 24);
        field.addActionListener(action);
        field.addTextListener(text);
        Button ok = add(new Button("OK"), "ok", 290, 40, 60, 24);
        ok.addActionListener(action);
        Button dialog = add(new Button("Dialog"), "dialog", 360, 40, 80, 24);
        dialog.addActionListener(e -> {
            // The dialog is modal, so setVisible returns only after Close disposes it, and "dialog
            // closed" then prints.
            Dialog d = new Dialog(this, "Dialog", true);
            d.setName("modal");
            d.setLayout(new FlowLayout());
            Button close = new Button("Close");
            close.setName("close");
            close.addActionListener(a -> d.dispose());
            d.add(close);
            d.setBounds(200, 150, 200, 100);
            d.setVisible(true);
            print("dialog closed");
        });

        add(new Checkbox("Bold"), "bold", 10, 75, 90, 24).addItemListener(item);
        CheckboxGroup group = new CheckboxGroup();
        // Small and Large share a group, so selecting one deselects the other; Small starts
        // selected.
        add(new Checkbox("Small", group, true), "small", 110, 75, 100, 24).addItemListener(item);
        add(new Checkbox("Large", group, false), "large", 220, 75, 100, 24).addItemListener(item);

        Choice choice = add(new Choice(), "choice", 330, 75, 110, 24);
        for (String s : new String[] {"Red", "Green", "Blue"})
            choice.add(s);
        choice.addItemListener(item);

        // Shows four rows and allows several rows to be selected at once.
        List list = add(new List(4, true), "list", 10, 110, 120, 130);
        for (String s : new String[] {"One", "Two", "Three", "Four", "Five", "Six"})
            list.add(s);
        list.addItemListener(item);
        list.addActionListener(action);

        // With value 0, visible amount 10 and range 0 to 100, the reported value runs from 0 to
        // 90.
        Scrollbar scroll = add(new Scrollbar(Scrollbar.VERTICAL, 0, 10, 0, 100), "scrollbar", 140, 110, 40, 130);
        scroll.addAdjustmentListener(adjust);

        ScrollPane pane = add(new ScrollPane(), "scrollpane", 190, 110, 150, 130);
        Label big = new Label("A child larger than its pane");
        // The label is larger than the 150 by 130 pane, so the pane can scroll.
        big.setSize(300, 200);
        pane.add(big);

        TextArea area = add(new TextArea("line 1\nline 2\n", 4, 20), "area", 350, 110, 260, 130);
        area.addTextListener(text);

        Canvas canvas = add(new Canvas() {
            public void paint(Graphics g) {
                g.setColor(Color.blue);
                g.fillRect(5, 5, 40, 30);
                g.setColor(Color.red);
                g.drawOval(55, 5, 40, 30);
                g.drawLine(5, 45, 95, 45);
                g.setColor(Color.black);
                g.drawString("Canvas", 5, 65);
            }
        }, "canvas", 10, 260, 120, 80);
        PopupMenu popup = new PopupMenu("Popup");
        MenuItem copy = new MenuItem("Copy");
        copy.setName("copy");
        copy.addActionListener(action);
        popup.add(copy);
        // show needs the invoker inside the popup's parent, so the popup is added to the canvas it
        // opens on.
        canvas.add(popup);
        canvas.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                print("canvas press " + e.getX() + "," + e.getY());
                // Only a second press in quick succession opens the popup, at the press point; a
                // single press just prints.
                if (e.getClickCount() > 1)
                    popup.show(canvas, e.getX(), e.getY());
            }
        });

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                print("frame closing");
                // Disposes the frame before exiting, so "frame closing" is the last line printed.
                dispose();
                System.exit(0);
            }
        });
        setBounds(0, 0, 620, 440);
    }

    public static void main(String[] args) {
        new Example().setVisible(true);
        print("started");
    }
}
