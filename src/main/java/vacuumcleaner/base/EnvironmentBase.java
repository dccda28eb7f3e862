/*
 * Base of every simulated world: subclasses supply the grid through getWidth, getHeight, isRoom,
 * containsDirt and cleanDirt. This class keeps the agent's cell, heading, home cell, score,
 * termination flag and the set of visited cells. A step through nextAction gathers the percepts,
 * asks the agent given to setAgent for an action, applies it to this state and scores it. The same
 * grid queries drive saving to a text file and the text rendering in printAsString.
 */
package vacuumcleaner.base;

import java.awt.Point;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashSet;

import vacuumcleaner.environments.ObstacleRectangleEnvironment;

/**
 * Die Umgebung für einen "vacuum cleaner agent".
 */
public abstract class EnvironmentBase {

    private String name;

    /**
     * Erzeugt ein neues Environment-Objekt.
     * @param name der Name für die Umgebung.
     */
    protected EnvironmentBase(String name){
        // Defaults put agent and home at (0,0) facing Right; subclasses change them through the
        // protected initial setters.
        agentLocation = new Point(0, 0);
        agentHome = new Point(0, 0);
        agentDirection = Direction.Right;
        this.name = name;
    }

    /**
     * Speichert die Umgebung in der gegebenen Datei.
     * @param file die Zieldatei
     * @throws IOException falls die Datei nicht geschrieben werden kann
     */
    public void save(File file) throws IOException{

        PrintWriter pw = null;

        try{
            pw = new PrintWriter(new FileWriter(file));

            // File layout, one value per line: width, height, agent x and y, heading name, home x
            // and y. Then every cell follows row by row as O for no room, D for dirt or E for
            // empty, so a 3 by 2 grid has 7 header lines and 6 cell lines.
            pw.println(getWidth());
            pw.println(getHeight());
            pw.println(agentLocation.x);
            pw.println(agentLocation.y);
            pw.println(agentDirection);
            pw.println(agentHome.x);
            pw.println(agentHome.y);

            for (int y=0; y<getHeight(); y++)
                for (int x=0; x<getWidth(); x++)
                    if (!isRoom(x,y))
                        pw.println("O");
                    else if (containsDirt(x,y))
                        pw.println("D");
                    else
                        pw.println("E");
        }

        finally{
            // Closes the writer on every path out of the try block.
            if (pw != null)
                pw.close();
        }

    }


    /**
     * Lädt eine Umgebung aus der übergebenen Datei.
     * @param file die Umgebungsdatei
     * @return die geladene Umgebung
     * @throws Exception falls die Datei nicht gelesen werden kann
     */
    public static EnvironmentBase load(File file) throws Exception{
        // Every file is read back as an ObstacleRectangleEnvironment, whatever subclass saved it.
        return ObstacleRectangleEnvironment.load(file);
    }

    @Override
    public String toString(){
        return name;
    }

    /**
     * Gibt das mit dem Environment verbundene Spielfeld als
     * String zurück.
     * @return das Spielfeld als Text
     */
    public String printAsString(){
        StringBuilder txt = new StringBuilder();
        // Border length is the grid width plus the two side bars, e.g. 7 dashes for a width of 5.
        int randAnz = getWidth()+2;
        for (int i=0; i<randAnz; i++)
            txt.append('-');
        txt.append("\n");
        for (int y = 0; y<getHeight(); y++){
            txt.append("|");
            for (int x=0; x<getWidth(); x++){
                // Precedence per cell: agent (A with dirt, a without), then home (H or h), then
                // dirt D, obstacle O, else a blank. The home mark therefore disappears while the
                // agent stands on it.
                if (agentLocation.x == x && agentLocation.y == y)
                    if (containsDirt(x, y))
                        txt.append("A");
                    else
                        txt.append("a");
                else if (agentHome.x==x && agentHome.y == y)
                    if (containsDirt(x,y))
                        txt.append("H");
                    else
                        txt.append("h");
                else if (containsDirt(x, y))
                    txt.append("D");
                else if (!isRoom(x,y))
                    txt.append("O");
                else
                    txt.append(" ");
            }
            txt.append("|\n");
        }
        for (int i=0; i<randAnz; i++)
            txt.append('-');
        txt.append("\n");
        return txt.toString();
    }

    private boolean terminated = false;
    boolean isTerminated(){
        return terminated;
    }
    private int score = 0;
    private Direction agentDirection;
    private Point agentLocation;
    private Point agentHome;
    private AgentBase agent;

    int getScore(){
        return score;
    }

    public Direction getAgentDirection() {
        return agentDirection;
    }

    protected void setInitialDirection(Direction dir){
        agentDirection = dir;
    }

    /**
     * Returns the stored Point itself, so changes made by the caller move the agent.
     */
    public Point getAgentLocation() {
        return agentLocation;
    }

    protected void setInitialAgentLocation(Point loc){
        agentLocation = loc;
    }

    public Point getAgentHome() {
        return agentHome;
    }

    protected void initAgentHome(Point h){
        agentHome = h;
    }

    void setAgent(AgentBase agent){
        this.agent = agent;
    }

    /**
     * Whether the previous GoForeward was blocked; it serves as the collision percept for exactly
     * one following step.
     */
    private boolean lastWasCollision = false;

    /**
     * Macht den nächsten Schritt der Simulation, fragt
     * dabei den Agenten nach seiner nächsten Aktion.
     * Aktualisiert auch die Performance und entscheidet,
     * ob der Agent die Umgebung mit <code>TurnOff</code>
     * ordnungsmäßig verlassen hat oder nicht.
     * @return die ausgeführte Aktion
     */
    String nextAction(){

        setVisited(agentLocation.x, agentLocation.y);
        boolean collision = lastWasCollision;
        boolean dirt = containsDirt(agentLocation.x, agentLocation.y);
        boolean isHome = agentLocation.equals(agentHome);

        // The agent must have been set with setAgent. Scoring: every action costs 1, sucking a
        // dirty cell earns 100 and TurnOff away from home costs 1000. For example, 12 actions with
        // two dirty cells cleaned, ending at home, give -12 + 200 = 188.
        Action action = agent.nextAction(collision, dirt, isHome);
        score -=1; // minus 1 für jede Aktion
        // Cleared before the switch, so only a blocked move in this step reports a collision next
        // time.
        lastWasCollision = false;
        switch (action){
            case GoForeward:
                Point p = getNextPoint();
                // A move off the grid or onto a non-room cell leaves the agent in place and is
                // reported as a collision instead.
                if (p.x<0 || p.x>=getWidth() || p.y<0 || p.y>=getHeight() || !isRoom(p.x, p.y))
                    lastWasCollision = true;
                else
                    agentLocation = p;
                break;
            case SuckUpDirt:
                // Sucking an already clean cell still costs the action point but earns nothing.
                if (containsDirt(agentLocation.x, agentLocation.y))
                    score += 100;
                cleanDirt(agentLocation.x, agentLocation.y);
                break;
            case TurnLeft: turn(true); break;
            case TurnRight: turn(false); break;
            case TurnOff:
                terminated = true;
                if (!agentLocation.equals(agentHome))
                    score -= 1000;
                break;
        }
        return action.toString();
    }

    /**
     * Rotates a quarter turn: left goes Right to Up to Left to Down to Right, and right goes the
     * opposite way.
     */
    private void turn(boolean left){
        switch (agentDirection){
            case Down:
                agentDirection = left ? Direction.Right : Direction.Left;
                break;
            case Left:
                agentDirection = left ? Direction.Down : Direction.Up;
                break;
            case Right:
                agentDirection = left ? Direction.Up : Direction.Down;
                break;
            case Up:
                agentDirection = left ? Direction.Left : Direction.Right;
                break;
        }
    }

    /**
     * Cell one step ahead along the heading, with y growing downwards. It is a copy, so
     * agentLocation stays untouched until the move is accepted.
     */
    private Point getNextPoint(){
        Point p = new Point(agentLocation);
        switch (agentDirection){
            case Down:
                p.y++;
                break;
            case Left:
                p.x--;
                break;
            case Right:
                p.x++;
                break;
            case Up:
                p.y--;
                break;
        }
        return p;
    }

    public abstract boolean containsDirt(int x, int y);

    protected abstract void cleanDirt(int x, int y);

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract boolean isRoom(int x, int y);

    /**
     * Points compare by coordinates, so each cell is recorded once however often it is entered.
     */
    private void setVisited(int x, int y){
        Point p = new Point(x, y);
        if (!visitedPoints.contains(p))
            visitedPoints.add(p);
    }

    HashSet<Point> visitedPoints = new HashSet<Point>();

    boolean isVisited(int x, int y){
        return visitedPoints.contains(new Point(x, y));
    }

}
