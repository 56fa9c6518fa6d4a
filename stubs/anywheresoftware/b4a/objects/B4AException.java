// Replacement for the Basic4Android runtime's B4AException: the error Application_Error is given.
package anywheresoftware.b4a.objects;

public class B4AException extends Exception {
}
