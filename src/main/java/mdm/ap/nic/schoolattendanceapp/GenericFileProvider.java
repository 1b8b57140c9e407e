/*
 * Subclasses FileProvider with no members of its own, so it keeps all of FileProvider's behaviour
 * under this class name.
 */
package mdm.ap.nic.schoolattendanceapp;

public class GenericFileProvider extends androidx.core.content.FileProvider {
}
