package vacuumcleaner.base;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Controler-Klasse für die Hauptverwaltung von Umgebung und Agent
 */
public abstract class VacuumCleanerControler {
  /**
   * Carries the start arguments onto the Swing event thread, because the main window is created
   * only there.
   */
  private static class StartRunner implements Runnable {
    private EnvironmentBase      environment;
    private AgentBase            agent;
    private IEnvironmentEvaluator[] evaluators;

    public StartRunner(
                       EnvironmentBase environment,
                       AgentBase agent,
                       IEnvironmentEvaluator evaluators[]) {
      this.environment = environment;
      this.agent       = agent;
      this.evaluators  = evaluators;
    }

    public void run() {
      internalStartInEvtThread(environment, agent, evaluators);
    }
  }

  /**
   * Runs on the event thread; it is called only from the two runner classes.
   */
  private static void internalStartInEvtThread(EnvironmentBase environment, AgentBase agent, IEnvironmentEvaluator evaluators[]) {
    MainForm f = new MainForm(environment, agent, evaluators);
    f.setVisible(true);
  }

  /**
   * Only the static entry points are meant to be used; the private constructor also rules out
   * subclasses.
   */
  private VacuumCleanerControler() {}

  /**
   * Startet das Programm mit dem Standard-Evaluator
   *
   * @param environment {@link EnvironmentBase}
   * @param agent {@link AgentBase}
   */
  public static void start(EnvironmentBase environment, AgentBase agent) {
    start(environment, agent, new IEnvironmentEvaluator[] { new OptimisticEnvironmentEvaluator() } );
  }

  /**
   * Startet das Programm mit detaillierter Konfiguration
   *
   * @param environment {@link EnvironmentBase}
   * @param agent {@link AgentBase}
   * @param evaluators schätzen den Umgebungszustand ein und geben Erfolg/Misserfolg zurück, wenn die Umgebung sauber gemacht wurde
   *
   */
  public static void start(
                           EnvironmentBase environment,
                           AgentBase agent,
                           IEnvironmentEvaluator[] evaluators) {
    // Returns at once; the window is created later on the event thread.
    SwingUtilities.invokeLater(
      new StartRunner(environment, agent, evaluators));
  }

  /**
   * Startet das Programm mit Erstellung der Konfiguration über einen Dialog.
   *
   * @param environments {@link EnvironmentBase}, es kann über diese gewählt werden
   * @param agents {@link AgentBase}, es kann über diese gewählt werden
   */
  public static void chooseAndStart(EnvironmentBase[] environments, AgentBase[] agents) {
    chooseAndStart(environments, agents, new IEnvironmentEvaluator[] { new OptimisticEnvironmentEvaluator() });
  }

  private static class ChooseAndStartRunner implements Runnable {
    private EnvironmentBase[] environments;
    private AgentBase[]       agents;
    private IEnvironmentEvaluator[] evaluators;

    public ChooseAndStartRunner(
                                EnvironmentBase[] environments,
                                AgentBase[] agents,
                                IEnvironmentEvaluator[] evaluators) {
      this.environments = environments;
      this.agents       = agents;
      this.evaluators   = evaluators;
    }

    public void run() {
      internalChooseAndStartInEvtThread(environments, agents, evaluators);
    }
  }

  /**
   * Startet das Programm mit Erstellung der Konfiguration über einen Dialog.
   *
   * @param environments {@link EnvironmentBase}, es kann über diese gewählt werden
   * @param agents für die Umgebungen
   * @param evaluators schätzen den Umgebungszustand ein und geben Erfolg/Misserfolg zurück, wenn die Umgebung sauber gemacht wurde
   *
   */
  public static void chooseAndStart(
                                    EnvironmentBase[] environments,
                                    AgentBase[] agents,
                                    IEnvironmentEvaluator[] evaluators) {
    // An empty array shows an error dialog and nothing starts; a null array throws
    // NullPointerException here.
    if ( environments.length == 0 ) {
      JOptionPane.showMessageDialog(null, "Keine Umgebung angegeben", "Vacuum-Cleaner-World", JOptionPane.ERROR_MESSAGE);
      return;
    }
    if ( agents.length == 0) {
      JOptionPane.showMessageDialog(null, "Kein Agent angegeben", "Vacuum-Cleaner-World",  JOptionPane.ERROR_MESSAGE);
      return;
    }

    // With exactly one environment and one agent there is nothing to choose, so the dialog is
    // skipped.
    if ( environments.length == 1 && agents.length == 1 ) {
      start(environments[0], agents[0], evaluators);
      return;
    }

    SwingUtilities.invokeLater(
      new ChooseAndStartRunner(environments, agents, evaluators));
  }

  /**
   * Runs on the event thread and reads the choice as soon as setVisible returns.
   */
  private static void internalChooseAndStartInEvtThread(EnvironmentBase[] environments, AgentBase[] agents, IEnvironmentEvaluator[] evaluators) {
    AgentEnvironmentDialog dlg = new AgentEnvironmentDialog(environments, agents);
    dlg.setVisible(true);

    // Cancelling ends the whole JVM, not just the dialog.
    if ( dlg.isCanceled() ) System.exit(0);

    internalStartInEvtThread(dlg.getChoosenEnvironment(), dlg.getChoosenAgent(), evaluators);
  }
}
