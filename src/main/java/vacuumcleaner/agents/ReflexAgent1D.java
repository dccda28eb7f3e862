package vacuumcleaner.agents;

import vacuumcleaner.base.Action;
import vacuumcleaner.base.AgentBase;

/**
 * Ein Agent für eine eindimensionale Umgebung.
 * Liegt Dreck auf dem aktuellen Feld, wird gesaugt. Sonst fährt der Agent
 * vorwärts bis zur ersten Kollision, dreht dann um und fährt zurück,
 * bis er wieder auf dem Startfeld steht, und schaltet sich dort ab.
 */
public class ReflexAgent1D extends AgentBase {

    public ReflexAgent1D(){
        super("1D-Reflexagent");
    }

    private static enum State {SUCKING, TURNING, SEARCHING_HOME};
    private State state = State.SUCKING;

    @Override
    public Action nextAction(boolean collision, boolean dirt, boolean home) {

        // Dirt is sucked up in any state, even on the way home, and the state machine does not
        // advance on that step.
        if (dirt)
            return Action.SuckUpDirt;

        Action nextAction;
        switch (state) {
            case SUCKING:
                if (collision) {
                    state = State.TURNING;
                    nextAction = Action.TurnLeft;
                }
                else
                    nextAction = Action.GoForeward;
                break;
            // Two left turns in a row reverse the direction; this state only issues the second
            // turn and ignores all percepts.
            case TURNING:
                state = State.SEARCHING_HOME;
                nextAction = Action.TurnLeft;
                break;
            case SEARCHING_HOME:
                // Collisions are not read here, so the agent keeps issuing GoForeward until the
                // home field is reached.
                if (home)
                    nextAction = Action.TurnOff;
                else
                    nextAction = Action.GoForeward;
                break;
            default:
                nextAction = Action.TurnOff;
        }

        return nextAction;
    }
}
