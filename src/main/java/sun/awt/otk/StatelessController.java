package sun.awt.otk;

/**
 * Marks a controller that keeps no state of its own between events, so one instance may serve
 * every view it is added to.
 */
public interface StatelessController extends Controller {
}
