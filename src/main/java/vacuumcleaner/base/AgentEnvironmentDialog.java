/*
 * Modal dialog in which the user picks one agent and one environment, and can add environments
 * loaded from .env files. Each choice is an ItemChooser that shows a plain label for a single
 * entry and a selectable list otherwise. Ok and Abbrechen only record the outcome in canceled and
 * hide the dialog, which returns control to the caller blocked in setVisible(true). The caller
 * then reads isCanceled and the two getChoosen methods.
 */
package vacuumcleaner.base;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

class AgentEnvironmentDialog extends JDialog{

    private class OkHandler implements ActionListener{
        public void actionPerformed(ActionEvent e) {
            canceled = false;
            setVisible(false);
        }
    }

    private class CancelHandler implements ActionListener{
        public void actionPerformed(ActionEvent e) {
            canceled = true;
            setVisible(false);
        }
    }

    /**
     * Shows one labelled choice. With a single item the value is kept in singleItem and displayed
     * as a label; with more items it is a JList with the first entry preselected. getSelectedItem
     * and addItemAtRuntime decide between these two modes by whether singleItem is null.
     */
    private class ItemChooser<T> extends JPanel{

        private Object[] items;
        private JList list;
        private JLabel oneItemLabel;
        private T singleItem;

        public ItemChooser(String name, T[] items){
            this.items = items;
            setLayout(new BorderLayout());
            add(new JLabel(name+":"), BorderLayout.NORTH);

            if (items.length == 1){
                singleItem = items[0];
                oneItemLabel = new JLabel(singleItem.toString());
                add(oneItemLabel, BorderLayout.CENTER);
            }
            else{                
                list = new JList(items);
                list.setSelectedIndex(0);
                add(new JScrollPane(list), BorderLayout.CENTER);
            }
        }

        /**
         * Fügt einen neuen Eintrag ein (zum Beispiel nachdem
         * eine neue Umgebung geladen wurde)
         * @param item der neue Eintrag
         */
        protected void addItemAtRuntime(T item){
            
            // Going from one item to two replaces the label by a new scrolling list and calls the
            // dialog's pack so the window grows to fit. For example, loading an environment while
            // only one existed turns the label into a two-entry list.
            if (singleItem != null){
                remove(oneItemLabel);
                items = new Object[2];
                items[0] = singleItem;
                items[1] = item;
                list = new JList(items);
                add(new JScrollPane(list), BorderLayout.CENTER);
                singleItem = null;
                pack();
            }
            else{
                // With a list already shown, the array is copied one slot larger and handed to the
                // existing list.
                Object[] newItems = new Object[items.length + 1];
                for (int i=0; i<items.length; i++)
                    newItems[i] = items[i];
                newItems[items.length] = item;
                list.setListData(newItems);
                items = newItems;
            }
            // The newly added entry becomes the selection, so Ok picks it directly.
            list.setSelectedIndex(items.length-1);
        }

        /**
         * From the list this is the selected entry, or null when nothing is selected.
         */
        public T getSelectedItem(){            
            if (singleItem != null)
                return singleItem;
            else
                return (T) list.getSelectedValue();
        }

    }

    /**
     * Environment chooser with an extra button that loads an environment file and appends it
     * through addItemAtRuntime.
     */
    private class EnvironmentChooser extends ItemChooser<EnvironmentBase>{

        public EnvironmentChooser(EnvironmentBase[] environments){
            super("Umgebung", environments);
            JButton btn = new JButton("Load Environment...");
            add(btn, BorderLayout.SOUTH);
            btn.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent arg0) {
                    loadEnvironment();
                }
            });
        }

        /**
         * Loading goes through EnvironmentBase.load; any exception is reported in an error dialog
         * and the list is left unchanged.
         */
        private void loadEnvironment(File f){
            try{
                EnvironmentBase e = EnvironmentBase.load(f);
                addItemAtRuntime(e);
            }
            catch(Exception ex){
                JOptionPane.showMessageDialog(this,
                    "Fehler beim Laden der Umgebung:\n"+ex.getMessage(),
                    "Umgebung laden", JOptionPane.ERROR_MESSAGE);
            }
        }

        /**
         * The chooser lists only .env files and directories. A typed name the filter rejects, or
         * one that does not exist, is turned away with a warning before any loading is tried.
         */
        private void loadEnvironment(){
            JFileChooser fc = new JFileChooser();
            fc.setFileFilter(new EnvironmentFileFilter());
            fc.setAcceptAllFileFilterUsed(false);
            if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION){
                File f = fc.getSelectedFile();
                if (!fc.accept(f)){
                    JOptionPane.showMessageDialog(this,
                        "Die gewählte Datei ist keine Umgebungsdatei",
                        "Umgebung laden", JOptionPane.WARNING_MESSAGE);
                }
                else if (!f.exists()){
                    JOptionPane.showMessageDialog(this,
                            "Die gewählte Datei exitiert nicht.",
                            "Umgebung laden", JOptionPane.WARNING_MESSAGE);
                }
                else{
                    loadEnvironment(f);
                }
            }
        }

    }

    public boolean isCanceled(){
        return canceled;
    }

    /**
     * Starts true, so closing the window without pressing a button counts as cancel.
     */
    private boolean canceled = true;
    private ItemChooser<EnvironmentBase> environmentChooser;
    private ItemChooser<AgentBase> agentChooser;

    /**
     * Builds the button row, then places the agent chooser on the left and the environment chooser
     * on the right in a split pane.
     */
    public AgentEnvironmentDialog(EnvironmentBase[] environments, AgentBase[] agents){

        super((Frame) null, "Vacuum-Cleaner-World: Choose Environments und Agents", true);

        JPanel btnPanel = new JPanel();
        JButton okBtn = new JButton("Ok");
        okBtn.addActionListener(new OkHandler());
        JButton cancelBtn = new JButton("Abbrechen");
        cancelBtn.addActionListener(new CancelHandler());
        btnPanel.add(okBtn);
        btnPanel.add(cancelBtn);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JLabel("Bitte Agent und Umgebung wählen:"), BorderLayout.NORTH);
        getContentPane().add(btnPanel, BorderLayout.SOUTH);

        environmentChooser = new EnvironmentChooser(environments);        
        agentChooser = new ItemChooser<>("Agent", agents);        
        final JSplitPane p = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, agentChooser, environmentChooser);
        getContentPane().add(p, BorderLayout.CENTER);
        
        pack();
    }

    /**
     * Returns the current selection whether or not the dialog was canceled, so callers check
     * isCanceled first.
     */
    public EnvironmentBase getChoosenEnvironment(){
        return environmentChooser.getSelectedItem();
    }

    public AgentBase getChoosenAgent(){
        return  agentChooser.getSelectedItem();
    }
}
