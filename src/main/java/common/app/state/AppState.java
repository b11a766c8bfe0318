package common.app.state;

/**
 * The application's shared state, held by ThermometerApplication.sharedInstance.
 */
public class AppState {
}
