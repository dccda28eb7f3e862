/*
 * Builds five environments and two agents and hands both arrays to
 * VacuumCleanerControler.chooseAndStart, which takes over from there; main does nothing after that
 * call.
 */
package vacuumcleaner;

import vacuumcleaner.agents.ReflexAgent1D;
import vacuumcleaner.agents.SimpleRectangleAgent;
import vacuumcleaner.base.AgentBase;
import vacuumcleaner.base.EnvironmentBase;
import vacuumcleaner.base.VacuumCleanerControler;
import vacuumcleaner.environments.ObstacleRectangleEnvironment;
import vacuumcleaner.environments.RectangleEnvironment;

/**
 * Startet das Programm mit allen Agenten und Umgebungen des Projekts.
 */
public class Main {

    public static void main(String[] args){
        // Two environments take explicit names and sizes, and one takes explicit dimensions; the
        // remaining two use their parameterless constructors.
        EnvironmentBase[] environments = {
            new RectangleEnvironment("Rechteckumgebung 10 x 1", 10, 1),
            new RectangleEnvironment("Rechteckumgebung 10 x 10", 10, 10),
            new ObstacleRectangleEnvironment(10, 10),
            new RectangleEnvironment(),
            new ObstacleRectangleEnvironment()
        };
        // The 10 x 10 size given to SimpleRectangleAgent matches the explicitly sized 10 x 10
        // environments.
        AgentBase[] agents = { new ReflexAgent1D(), new SimpleRectangleAgent(10, 10) };
        VacuumCleanerControler.chooseAndStart(environments, agents);
    }
}
