/*
 * Builds a small always-on-top debug window whose controls are placed by absolute bounds on a
 * desktop pane and published as public static fields, so other classes can read the chosen step
 * mode and breakpoint text, or update the run label, without holding a Debugger instance. Four
 * radio buttons share one group to select a step mode, two text fields hold breakpoint input, and
 * the GO button clears the shared static debStop flag. Each construction reassigns the static
 * component fields, so they always point at the newest window's controls.
 */
package Inspector;

public class Debugger extends javax.swing.JFrame {
    public static boolean debStop=false;
    
    /**
     * The location is set before the components are built; pack() at the end of initComponents
     * sizes the window but keeps this top-left position.
     */
    public Debugger() {
         setLocation(0,0);
         initComponents();
    }

    /**
     * Creates every non-final component first, then configures each one and adds it to the desktop
     * pane, whose bounds-based placement is why every component calls setBounds.
     */
    @SuppressWarnings("unchecked")    private void initComponents() {
        buttonGroup1 = new javax.swing.ButtonGroup();
        jDesktopPane1 = new javax.swing.JDesktopPane();
        NormalStep = new javax.swing.JRadioButton();
        jLabelPgRun = new javax.swing.JLabel();
        DelayLineStep = new javax.swing.JRadioButton();
        NextStep = new javax.swing.JButton();
        InstructionStep = new javax.swing.JRadioButton();
        StatusStep = new javax.swing.JRadioButton();
        BPSet = new javax.swing.JToggleButton();
        DebBPChar = new javax.swing.JTextField();
        DebBPReg = new javax.swing.JTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Debug");
        setAlwaysOnTop(true);
        setBackground(new java.awt.Color(255, 255, 0));

        // All four step-mode radio buttons join this group, so selecting one deselects the others;
        // Normal starts selected.
        buttonGroup1.add(NormalStep);
        NormalStep.setSelected(true);
        NormalStep.setText("Normal");
        NormalStep.setBounds(0, 30, 90, 30);
        jDesktopPane1.add(NormalStep, javax.swing.JLayeredPane.DEFAULT_LAYER);

        jLabelPgRun.setBackground(new java.awt.Color(0, 153, 0));
        jLabelPgRun.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabelPgRun.setForeground(new java.awt.Color(0, 204, 0));
        jLabelPgRun.setText("OFF");
        jLabelPgRun.setBounds(50,10, 28, 20);
        // Added on the popup layer so the run label draws above the default-layer components it
        // could overlap.
        jDesktopPane1.add(jLabelPgRun, javax.swing.JLayeredPane.POPUP_LAYER);

        buttonGroup1.add(DelayLineStep);
        DelayLineStep.setText("DelayLine");
        DelayLineStep.setBounds(0, 120, 90, 30);
        jDesktopPane1.add(DelayLineStep, javax.swing.JLayeredPane.DEFAULT_LAYER);

        NextStep.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        NextStep.setForeground(new java.awt.Color(0, 0, 255));
        NextStep.setText("GO");
        NextStep.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // The anonymous listener only forwards the click to NextStepActionPerformed.
        NextStep.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                NextStepActionPerformed(evt);
            }
        });
        NextStep.setBounds(10, 280, 70, 40);
        jDesktopPane1.add(NextStep, javax.swing.JLayeredPane.DEFAULT_LAYER);

        buttonGroup1.add(InstructionStep);
        InstructionStep.setText("Instruction");
        InstructionStep.setBounds(0, 60, 90, 30);
        jDesktopPane1.add(InstructionStep, javax.swing.JLayeredPane.DEFAULT_LAYER);

        buttonGroup1.add(StatusStep);
        StatusStep.setText("Status");
        StatusStep.setBounds(0, 90, 90, 30);
        jDesktopPane1.add(StatusStep, javax.swing.JLayeredPane.DEFAULT_LAYER);

        BPSet.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        BPSet.setForeground(new java.awt.Color(0, 0, 204));
        BPSet.setText("On");
        BPSet.setBorderPainted(false);
        BPSet.setMargin(new java.awt.Insets(2, 4, 2, 4));
        BPSet.setBounds(20, 220, 40, 30);
        jDesktopPane1.add(BPSet, javax.swing.JLayeredPane.DEFAULT_LAYER);

        DebBPChar.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        DebBPChar.setForeground(new java.awt.Color(0, 51, 255));
        DebBPChar.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // These starting values, "1" here and "P1" in the register field, are plain text; nothing
        // in this class parses or validates them.
        DebBPChar.setText("1");
        DebBPChar.setBounds(50, 180, 27, 30);
        jDesktopPane1.add(DebBPChar, javax.swing.JLayeredPane.DEFAULT_LAYER);

        // BreakPoint and jLabelPg are static finals created once at class load, so a second window
        // would take them over, because Swing moves a component to its newest parent.
        BreakPoint.setFont(new java.awt.Font("Tahoma", 1, 15)); // NOI18N
        BreakPoint.setForeground(new java.awt.Color(0, 0, 255));
        BreakPoint.setText("Breakpoint");
        BreakPoint.setBounds(0, 160, 90, 20);
        jDesktopPane1.add(BreakPoint, javax.swing.JLayeredPane.DEFAULT_LAYER);

        DebBPReg.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        DebBPReg.setForeground(new java.awt.Color(0, 0, 255));
        DebBPReg.setText("P1");
        DebBPReg.setToolTipText("Insert Pg Register");
        DebBPReg.setBounds(10, 180, 28, 30);
        jDesktopPane1.add(DebBPReg, javax.swing.JLayeredPane.DEFAULT_LAYER);

        jLabelPg.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabelPg.setForeground(new java.awt.Color(0, 0, 255));
        jLabelPg.setText("Pg ");
        jLabelPg.setBounds(10, 10, 30, 20);
        jDesktopPane1.add(jLabelPg, javax.swing.JLayeredPane.DEFAULT_LAYER);


        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The pane keeps a fixed width of 99 pixels, while vertically it starts at 325 and may
        // stretch up to Short.MAX_VALUE as the window grows.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jDesktopPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 99, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jDesktopPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 325, Short.MAX_VALUE)
        );
        pack();
    } 
     
    /**
     * GO only sets debStop to false; nothing in this class ever sets it to true.
     */
    private void NextStepActionPerformed(java.awt.event.ActionEvent evt) {                                         
          debStop=false;
    }                                        

   
    /**
     * The public static fields are reassigned by each new window, so readers should only use them
     * after a Debugger has been constructed.
     */
    private static final javax.swing.JLabel BreakPoint = new javax.swing.JLabel();
    public static javax.swing.JToggleButton BPSet;
    public static javax.swing.JTextField DebBPChar;
    public static javax.swing.JTextField DebBPReg;
    public static javax.swing.JRadioButton DelayLineStep;
    public static javax.swing.JRadioButton InstructionStep;
    public static javax.swing.JButton NextStep;
    public static javax.swing.JRadioButton NormalStep;
    public static javax.swing.JRadioButton StatusStep;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JDesktopPane jDesktopPane1;
    public static javax.swing.JLabel jLabelPgRun;
    private static final javax.swing.JLabel jLabelPg = new javax.swing.JLabel();
}
