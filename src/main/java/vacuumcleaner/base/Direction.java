package vacuumcleaner.base;

/**
 * Richtungsangabe bezüglich des Agenten
 */
public enum Direction {

    /**
     * Up means decreasing y and Down increasing y, as used by EnvironmentBase.getNextPoint.
     */
    Up, Right, Down, Left
};
