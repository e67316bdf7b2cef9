// Stand-in for the B4A Camera library's camera object; the app only creates it.
package anywheresoftware.b4a.objects;

public class CameraW {
}
