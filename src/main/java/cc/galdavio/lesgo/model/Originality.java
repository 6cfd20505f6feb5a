/*
 * Result type that adds a list of OriginalityRecord entries to SimpleResult, exposed through a
 * getter and setter.
 */
package cc.galdavio.lesgo.model;

import cc.galdavio.lesgo.api.result.SimpleResult;

import java.util.ArrayList;

/**
 * 原创金  {"centerContent": ,"head": }
 */
public class Originality extends SimpleResult {

	private static final long serialVersionUID = 1L;

	/**
	 * Private, unlike the public fields of most model classes here, so access goes through the
	 * accessors below.
	 */
	private ArrayList<OriginalityRecord> records;

	public ArrayList<OriginalityRecord> getRecords() {
		return records;
	}

	public void setRecords(ArrayList<OriginalityRecord> records) {
		this.records = records;
	}

}
