/*
 * Tests EnvironmentBase by writing small environment files into a JUnit temporary directory,
 * loading them and driving agents step by step. In the line format the tests use, width and height
 * come first, then the agent's x, y and direction, then home x and y, then one E, D or O cell per
 * field, row by row. The static load helper is shared with the evaluator test. run checks an
 * agent's whole cleaning run. The other tests check collision reporting, the score, save
 * round-tripping, random start directions and load error messages.
 */
package vacuumcleaner.base;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import vacuumcleaner.agents.ReflexAgent1D;
import vacuumcleaner.agents.SimpleRectangleAgent;
import vacuumcleaner.environments.ObstacleRectangleEnvironment;

class EnvironmentBaseTest {

    @TempDir
    Path dir;

    /** Schreibt eine Umgebungsdatei mit den gegebenen Zeilen und lädt sie. */
    static EnvironmentBase load(Path dir, String... lines) throws Exception {
        File f = dir.resolve("test.env").toFile();
        // List.of writes each argument as its own line, so every value occupies one line of the
        // file.
        Files.write(f.toPath(), List.of(lines));
        return EnvironmentBase.load(f);
    }

    /**
     * The 1000-step cap makes an agent that never turns off fail the termination assertion instead
     * of hanging the test. The run passes only if the agent stops at home and every cell is clean.
     */
    private static void run(EnvironmentBase env, AgentBase agent){
        env.setAgent(agent);
        for (int i=0; i<1000 && !env.isTerminated(); i++)
            env.nextAction();
        assertTrue(env.isTerminated());
        assertEquals(env.getAgentHome(), env.getAgentLocation());
        for (int y=0; y<env.getHeight(); y++)
            for (int x=0; x<env.getWidth(); x++)
                assertFalse(env.containsDirt(x, y));
    }

    @Test
    void reflexAgent1DCleansRowAndTurnsOffAtHome() throws Exception {
        // Four cells in one row, with the agent starting at home (0,0) facing Right and dirt at
        // x=1 and x=3.
        EnvironmentBase env = load(dir, "4", "1", "0", "0", "Right", "0", "0", "E", "D", "E", "D");
        run(env, new ReflexAgent1D());
        // 3 vor, Kollision, 2 mal drehen, 3 zurück, 2 mal saugen, TurnOff
        assertEquals(2 * 100 - 12, env.getScore());
    }

    @Test
    void simpleRectangleAgentCleansRectangleAndTurnsOffAtHome() throws Exception {
        // Two rows of three cells with dirt at (0,0) and (2,1); the agent starts at home (0,0)
        // facing Right.
        EnvironmentBase env = load(dir, "3", "2", "0", "0", "Right", "0", "0", "D", "E", "E", "E", "E", "D");
        run(env, new SimpleRectangleAgent(3, 2));
        // 2 mal saugen, 5 Schritte, 4 Drehungen, TurnOff
        assertEquals(2 * 100 - 12, env.getScore());
    }

    @Test
    void collisionCleanSuckAndTurnOffAwayFromHome() throws Exception {
        // Home is (1,1) while the agent starts at (0,0), and the obstacle sits at (1,0), the
        // second cell of the first row.
        EnvironmentBase env = load(dir, "2", "2", "0", "0", "Right", "1", "1", "E", "O", "E", "E");
        Action[] script = { Action.GoForeward, Action.SuckUpDirt, Action.TurnLeft, Action.GoForeward, Action.TurnOff };
        List<Boolean> collisions = new ArrayList<Boolean>();
        // The scripted agent records the collision flag of each call and returns the script entry
        // for that call's index.
        env.setAgent(new AgentBase("Skript"){
            public Action nextAction(boolean collision, boolean dirt, boolean home){
                collisions.add(collision);
                return script[collisions.size() - 1];
            }
        });
        for (int i=0; i<script.length; i++)
            env.nextAction();
        // A flag is true on the call after a blocked move: the second call follows the move into
        // the obstacle, and the fifth follows moving Up from (0,0) past the top edge.
        assertEquals(List.of(false, true, false, false, true), collisions);
        assertEquals(new Point(0, 0), env.getAgentLocation());
        assertEquals(Direction.Up, env.getAgentDirection());
        assertTrue(env.isTerminated());
        // The expected score is five actions at one point each, plus 1000 because TurnOff happens
        // away from home.
        assertEquals(-5 - 1000, env.getScore());
    }

    @Test
    void randomObstacleEnvironmentStartsInEveryDirection() {
        EnumSet<Direction> directions = EnumSet.noneOf(Direction.class);
        // Each new 2 by 2 environment picks a random start direction, and 200 samples are expected
        // to cover every Direction value.
        for (int i=0; i<200; i++)
            directions.add(new ObstacleRectangleEnvironment(2, 2).getAgentDirection());
        assertEquals(EnumSet.allOf(Direction.class), directions);
    }

    @Test
    void saveWritesWhatLoadRead() throws Exception {
        String[] lines = { "3", "2", "1", "0", "Down", "0", "1", "E", "D", "O", "O", "E", "D" };
        File f = dir.resolve("saved.env").toFile();
        load(dir, lines).save(f);
        // save must reproduce the loaded lines exactly, including the agent at (1,0) facing Down
        // and both obstacles.
        assertEquals(List.of(lines), Files.readAllLines(f.toPath()));
    }

    @Test
    void loadRejectsInvalidFiles() {
        // The cases are: header values with no cell lines, one cell declared against a 2 by 1
        // grid, and the unknown cell letter X.
        Exception e = assertThrows(Exception.class, () -> load(dir, "1", "1", "0", "0", "Right", "0"));
        assertEquals("Umgebungsdatei zu klein.", e.getMessage());
        e = assertThrows(Exception.class, () -> load(dir, "2", "1", "0", "0", "Right", "0", "0", "E"));
        assertEquals("ungültige Anzahl Datenwerte", e.getMessage());
        e = assertThrows(Exception.class, () -> load(dir, "1", "1", "0", "0", "Right", "0", "0", "X"));
        assertEquals("Ungültige Datenzeile", e.getMessage());
    }
}
