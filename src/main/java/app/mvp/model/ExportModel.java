/*
 * Empty model; ExportPresenter only creates it.
 */
package app.mvp.model;

import app.mvp.base.BaseModel;

public class ExportModel implements BaseModel {
}
