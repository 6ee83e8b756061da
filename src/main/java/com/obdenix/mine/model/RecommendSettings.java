/*
 * Holds the user's recommendation settings as string values, adding them to the common HttpResult
 * fields. Several fields start with numeric defaults written as text, and the rest start as null.
 * The class never parses or checks these values, so their numeric meaning and valid ranges are
 * left to whoever reads them. Every field is changed only through its setter.
 */
package com.obdenix.mine.model;

import com.obdenix.ktframework.data.model.HttpResult;

public class RecommendSettings extends HttpResult {

	private String reportsType; 
	/**
	 * Defaults: entity flags start at "1", the day span at "3", time boost at "15", personal boost
	 * at "2", other boosts at "1" and feel at "100", all stored as strings.
	 */
	private String hotEntity = "1"; 
	private String personalEntity = "1"; 
	private String guessLikeEntity = "1"; 
	private String dayoff = "3"; 
	private String timeBoost = "15";
	private String hotBoost = "1"; 
	private String personalBoost = "2"; 
	private String guessLikeBoost = "1"; 
	private String feel = "100"; 
	/**
	 * Fields with no initializer, such as this one and fontLevel, start as null and stay null
	 * until set.
	 */
	private String hyperSearchFields;
	private String kybHyperSearchFields;
	private String impnewsSearchType;
	private String myStockEntity = "1"; 
	private String myBondIssuerEntity = "1";
	private String mystock;
	private String indexSortByTime;

	private String fontLevel;


	/**
	 * Does nothing, so a new instance carries exactly the field defaults above until setters
	 * replace them.
	 */
	public RecommendSettings() {

	}

	/**
	 * Getters return the stored string unchanged; for example, a caller needing a number for
	 * dayoff must parse "3" itself and handle non-numeric text.
	 */
	public String getDayoff() {
		return dayoff;
	}

	public String getFeel() {
		return feel;
	}

	public String getFontLevel() {
		return fontLevel;
	}

	public String getGuessLikeBoost() {
		return guessLikeBoost;
	}

	public String getGuessLikeEntity() {
		return guessLikeEntity;
	}

	public String getHotBoost() {
		return hotBoost;
	}

	public String getHotEntity() {
		return hotEntity;
	}

	public String getHyperSearchFields() {
		return hyperSearchFields;
	}

	public String getImpnewsSearchType() {
		return impnewsSearchType;
	}

	public String getIndexSortByTime() {
		return indexSortByTime;
	}

	public String getKybHyperSearchFields() {
		return kybHyperSearchFields;
	}

	public String getMyBondIssuerEntity() {
		return myBondIssuerEntity;
	}

	public String getMyStockEntity() {
		return myStockEntity;
	}

	public String getMystock() {
		return mystock;
	}

	public String getPersonalBoost() {
		return personalBoost;
	}

	public String getPersonalEntity() {
		return personalEntity;
	}

	public String getReportsType() {
		return reportsType;
	}

	public String getTimeBoost() {
		return timeBoost;
	}

	/**
	 * Setters accept any string, including null, so a field that starts with a default can later
	 * read back as null.
	 */
	public void setDayoff(String dayoff) {
		this.dayoff = dayoff;
	}

	public void setFeel(String feel) {
		this.feel = feel;
	}

	public void setFontLevel(String fontLevel) {
		this.fontLevel = fontLevel;
	}

	public void setGuessLikeBoost(String guessLikeBoost) {
		this.guessLikeBoost = guessLikeBoost;
	}

	public void setGuessLikeEntity(String guessLikeEntity) {
		this.guessLikeEntity = guessLikeEntity;
	}

	public void setHotBoost(String hotBoost) {
		this.hotBoost = hotBoost;
	}

	public void setHotEntity(String hotEntity) {
		this.hotEntity = hotEntity;
	}

	public void setHyperSearchFields(String hyperSearchFields) {
		this.hyperSearchFields = hyperSearchFields;
	}

	public void setImpnewsSearchType(String impnewsSearchType) {
		this.impnewsSearchType = impnewsSearchType;
	}

	public void setIndexSortByTime(String indexSortByTime) {
		this.indexSortByTime = indexSortByTime;
	}

	public void setKybHyperSearchFields(String kybHyperSearchFields) {
		this.kybHyperSearchFields = kybHyperSearchFields;
	}

	public void setMyBondIssuerEntity(String myBondIssuerEntity) {
		this.myBondIssuerEntity = myBondIssuerEntity;
	}

	public void setMyStockEntity(String myStockEntity) {
		this.myStockEntity = myStockEntity;
	}

	public void setMystock(String mystock) {
		this.mystock = mystock;
	}

	public void setPersonalBoost(String personalBoost) {
		this.personalBoost = personalBoost;
	}

	public void setPersonalEntity(String personalEntity) {
		this.personalEntity = personalEntity;
	}

	public void setReportsType(String reportsType) {
		this.reportsType = reportsType;
	}

	public void setTimeBoost(String timeBoost) {
		this.timeBoost = timeBoost;
	}


}
