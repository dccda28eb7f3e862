/*
 * Main window that runs one agent in one environment. It builds a menu for saving the environment
 * with one entry per performance evaluator, the world view, and a control row with Next Action,
 * Run and fields for the last action and the score. Every step goes through nextAction, which
 * advances the environment and refreshes the fields and view; Run drives it from a Swing timer
 * until the environment terminates. Estimations run on a SwingWorker thread, and the flags
 * simulationIsRunning and estimationRunning keep stepping and estimating from overlapping.
 */
package vacuumcleaner.base;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.Timer;

/**
 * Das Hauptfenster des Programms.
 */
class MainForm extends JFrame {

    private EnvironmentBase environment;
    private WorldPanel worldPanel;

    public MainForm(EnvironmentBase environment, AgentBase agent, IEnvironmentEvaluator[] evaluators){            
        /* Menüleiste anlegen */
        JMenuBar mb = new JMenuBar();
        setJMenuBar(mb);        
        JMenu m = new JMenu("Datei");
        mb.add(m);
        JMenuItem mi = new JMenuItem("Save Environment ...");
        m.add(mi);
        mi.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                saveEnvironment();
            }
        });
        perfMenu = new JMenu("Performanceschätzung");
        mb.add(perfMenu);
        // Each evaluator's toString is its menu label, and each entry gets its own handler bound
        // to that evaluator.
        for (IEnvironmentEvaluator ev : evaluators){
            JMenuItem mi2 = new JMenuItem(ev.toString());
            perfMenu.add(mi2);
            mi2.addActionListener(new EstimationHandler(ev));
        }
        /* Ende: Menüleiste anlegen */
        
        super.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setTitle("Vacuum-Cleaner-World: ("+environment+" / "+agent+")");

        this.environment = environment;
        // The agent must be attached before any step, since the environment calls it in
        // nextAction.
        environment.setAgent(agent);

        getContentPane().setLayout(new BorderLayout());
        worldPanel = new WorldPanel(environment);
        getContentPane().add(worldPanel, BorderLayout.CENTER);

        JPanel ctrlPanel = new JPanel();
        actionTb = new JTextField(12);
        actionTb.setText("");
        performanceTb = new JTextField(8);
        performanceTb.setText("0");
        nextActionBtn = new JButton("Next Action");
        nextActionBtn.addActionListener(new NextActionHandler());
        runBtn = new JButton("Run");
        runBtn.addActionListener(new RunHandler());
        ctrlPanel.add(nextActionBtn);
        ctrlPanel.add(runBtn);
        ctrlPanel.add(new JLabel("Action:"));
        ctrlPanel.add(actionTb);
        ctrlPanel.add(new JLabel("Performance:"));
        ctrlPanel.add(performanceTb);
        getContentPane().add(ctrlPanel, BorderLayout.NORTH);

        pack();

    }

    /**
     * Shows the estimate in a dialog and also prints it to standard output.
     */
    private void showPerformance(IEnvironmentEvaluator ev, int perf){
        String ausgabe = "Best mögliche Performance \n("+ev+"):\n"+perf;
        JOptionPane.showMessageDialog(this,
                                      ausgabe,
                                      "Performance Schätzung",
                                      JOptionPane.INFORMATION_MESSAGE);
        System.out.println(ausgabe);
    }
    
    /**
     * Runs one evaluator off the event thread. The constructor marks estimation as running and
     * starts the worker at once, so creating it is all a handler has to do.
     */
    private class EstimationWorker extends SwingWorker<Integer, Void> {

        private IEnvironmentEvaluator ev;
        private boolean nextBtnWasEnabled;

        public EstimationWorker(IEnvironmentEvaluator ev, boolean nextBtnWasEnabled){
            this.ev = ev;
            this.nextBtnWasEnabled = nextBtnWasEnabled;
            estimationRunning = true;
            execute();
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
        }

        @Override
        public Integer doInBackground(){
            // The evaluator's optimum is added to the score gained so far; e.g. a score of -20 and
            // an optimum of 380 give 360.
            int erg = ev.getOptimalPerformanceAtFullKnowledge(environment) + environment.getScore();
            // Hands the evaluator's route to the world panel for display.
            worldPanel.setEstimateVisitedPoints(ev.getVisitedPoints());
            return erg;
        }

        @Override
        public void done(){
            // get rethrows any failure of doInBackground wrapped in an ExecutionException, which
            // ends up in the warning dialog.
            try{                
                int erg = get();                
                showPerformance(ev, erg);
            }
            catch(Exception ex){
                JOptionPane.showMessageDialog(MainForm.this,
                "Fehler bei der Performanceschätzung:\n"+ex.getMessage(),
                "Performance Schätzung", JOptionPane.WARNING_MESSAGE);
            }
            // Runs on the event thread and undoes the lock set by EstimationHandler, restoring
            // Next Action to its state before the estimate.
            estimationRunning = false;
            nextActionBtn.setEnabled(nextBtnWasEnabled);
            runBtn.setEnabled(true);
            perfMenu.setEnabled(true);
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }

    private class EstimationHandler implements ActionListener {

        private IEnvironmentEvaluator ev;

        public EstimationHandler(IEnvironmentEvaluator ev){
            this.ev = ev;
        }

        /**
         * Remembers whether Next Action was enabled, since it may already be off after the
         * simulation ended. It then disables the controls and clears the previous route before
         * starting the worker.
         */
        public void actionPerformed(ActionEvent e) {
            if(!simulationIsRunning && !estimationRunning){ // better: disable these menu items                
                boolean nextWasEnabled = nextActionBtn.isEnabled();
                nextActionBtn.setEnabled(false);
                runBtn.setEnabled(false);
                perfMenu.setEnabled(false);
                worldPanel.setEstimateVisitedPoints(null);
                new EstimationWorker(ev, nextWasEnabled);
            }
        }
    }

    private boolean simulationIsRunning = false;
    private static boolean estimationRunning = false;

    /**
     * Background swing timer, that calls nextAction()
     * at regular intervals (if simulation is running).
     */
    private Timer timer = new Timer(75, new TimerHandler());
    private JMenu perfMenu;

    /**
     * Each tick performs one step and stops the timer as soon as the environment reports TurnOff.
     */
    private class TimerHandler implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            nextAction();
            if(environment.isTerminated()){
                timer.stop();
                endSimulation();
            }
        }
    }

    private void saveEnvironment(){
        JFileChooser fc = new JFileChooser();
        fc.setFileFilter(new EnvironmentFileFilter());
        fc.setAcceptAllFileFilterUsed(false);
        if (fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION){
            File f = fc.getSelectedFile();
            // A name the filter rejects gets .env appended, so a typed name without extension
            // still saves as an environment file.
            if (!fc.accept(f))
                f = new File(f.getPath()+".env");
            // The overwrite question is only asked when the file already exists; save errors are
            // shown as warnings.
            if (!f.exists() ||
                    JOptionPane.showConfirmDialog(this,
                            "Die gewählte Datei existiert bereits.\nÜberschreiben?",
                            "Umgebung speichern",
                            JOptionPane.OK_CANCEL_OPTION)
                    == JOptionPane.OK_OPTION  ){
                try{
                    environment.save(f);
                }
                catch(Exception ex){
                    JOptionPane.showMessageDialog(this,
                    "Fehler beim Speichern der Umgebung:\n"+ex.getMessage(),
                    "Umgebung speichern", JOptionPane.WARNING_MESSAGE);
                }
            }
        }
    }

    /**
     * Performs a single step unless an estimation is running, and clears any route overlay first.
     */
    private class NextActionHandler implements ActionListener{
        public void actionPerformed(ActionEvent evt){
            if (!estimationRunning){
                worldPanel.setEstimateVisitedPoints(null);
                nextAction();
                if(environment.isTerminated())
                    endSimulation();
            }
        }
    }

    /**
     * Shared by the button and the timer: performs one environment step, shows and logs the action
     * name and score, and repaints the view.
     */
    private void nextAction(){
        actionTb.setText(environment.nextAction());
        performanceTb.setText(Integer.toString(environment.getScore()));
        System.out.println("ausgeführte Aktion: "+actionTb.getText());
        System.out.println("Score: "+performanceTb.getText());
        worldPanel.repaint();
    }

    /**
     * After TurnOff both buttons stay disabled, so a finished run cannot be continued; the label
     * returns to Run.
     */
    private void endSimulation(){
        simulationIsRunning = false;
        nextActionBtn.setEnabled(false);
        runBtn.setEnabled(false);      
        runBtn.setText("Run");        
    }

    /**
     * Ignored while an estimation runs; otherwise single stepping and the evaluator menu are
     * locked and the button becomes Stop.
     */
    private void startSimulation(){
        if (!estimationRunning){
            worldPanel.setEstimateVisitedPoints(null);
            simulationIsRunning = true;
            nextActionBtn.setEnabled(false);
            perfMenu.setEnabled(false); // better: disable these menu items
            runBtn.setText("Stop");
            timer.start();
        }
    }

    /**
     * Pauses without ending the run, so Next Action and the evaluator menu become usable again.
     */
    private void stopSimulation(){
            timer.stop();
            simulationIsRunning = false;
            nextActionBtn.setEnabled(true);
            perfMenu.setEnabled(true); // better: disable these menu items
            runBtn.setText("Run");
    }



    private class RunHandler implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            if (simulationIsRunning)
                stopSimulation();
            else
                startSimulation();
        }
    }

    private JTextField actionTb;
    private JButton nextActionBtn;
    private JTextField performanceTb;
    private JButton runBtn;

}
