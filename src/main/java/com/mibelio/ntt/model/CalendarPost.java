/*
 * Request body for saving a calendar: the cells, the range and a NewPlayPlan, plus an action
 * string that setCleanAction sets to "clean".
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CalendarPost {
	@Expose
	@SerializedName("cells")
	private List<Cell> cells=new ArrayList<Cell>();
	@Expose
	@SerializedName("range")
	private int range;

	@Expose
	private NewPlayPlan newPlayPlan;

	private String action;

	public List<Cell> getCells() {
		return cells;
	}

	public void setCells(List<Cell> cells) {
		this.cells = cells;
	}

	public int getRange() {
		return range;
	}

	public void setRange(int range) {
		this.range = range;
	}

	/**
	 * The NewAlbumPlayMode accessors read and write the newPlayPlan field.
	 */
	public NewPlayPlan getNewAlbumPlayMode() {
		return newPlayPlan;
	}

	public void setNewAlbumPlayMode(NewPlayPlan newAlbumPlayMode) {
		this.newPlayPlan = newAlbumPlayMode;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setCleanAction () {
		this.action = "clean";
	}
}
