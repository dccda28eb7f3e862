package vacuumcleaner.base;

/**
 * Basisklasse für die Implentierung eines Agenten.
 */
public abstract class AgentBase {

    /**
     * Returned by toString, so this is the label shown in the agent chooser and the window title.
     */
    private String name;

    /**
     * Erzeugt einen neuen AgentBase-Objekt.
     * @param name der Name des Agenten
     */
    protected AgentBase(String name){
        this.name = name;
    }

    @Override
    public String toString(){
        return name;
    }

    /**
     * Gibt die nächste Aktion des Agenten für die gegebene 
     * Wahrnemungen aus.
     * @param collision Kollision mit Hindernis
     * @param dirt Auf dem aktuellen Feld liegt Dreck
     * @param home Liegt das Startfeld auf dem aktuellen Feld?
     * @return die nächste Aktion
     */
    public abstract Action nextAction(boolean collision, boolean dirt, boolean home);

}
