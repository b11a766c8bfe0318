/*
 * Empty model with no data or behaviour; ChartPresenter only creates it.
 */
package app.mvp.model;

import app.mvp.base.BaseModel;

public class ChartModel implements BaseModel {

}
