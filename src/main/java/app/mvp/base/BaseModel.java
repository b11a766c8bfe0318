package app.mvp.base;

/**
 * Marker for the models that presenters hold.
 */
public interface BaseModel {
}
