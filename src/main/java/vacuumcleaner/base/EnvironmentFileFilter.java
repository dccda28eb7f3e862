/*
 * Restricts file choosers to names ending in .env while still listing directories so users can
 * navigate folders.
 */
package vacuumcleaner.base;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class EnvironmentFileFilter extends FileFilter{

    @Override
    public String getDescription() {
        return "Environment-Dateien (*.env)";
    }

    @Override
    public boolean accept(File f) {
        return f.getName().endsWith(".env")
                || f.isDirectory();
    }

}
