/*
 * Holds the full detail of one purchase request as plain string fields with setters and getters,
 * plus an int status and a list of items. Each attribute group (material, style, colour, season,
 * pattern, craftwork, uses) keeps its ids and its names in two separate strings that the class
 * never cross-checks. Nothing is parsed or validated here: every setter stores its argument as
 * given and every getter returns the stored reference. The only derived value is the status label
 * from getStatusText, which is built from the int status.
 */
package com.lz.lswseller.bean;


import java.util.List;

public class DemandDetailBean {
	private String id;// 求购id
	private String uid;// 用户ID
	private String goods_type;// 商品类型
	private String other_img_paths;//其它图片路径
	private String descrip;// 求购描述
	private String voice_path;// 语音描述路径
	/**
	 * Quantity is kept as a string, so no numeric check happens here; callers that do arithmetic
	 * must parse it themselves and handle null or non-numeric text.
	 */
	private String num;// 采购数量
	private String unit;// 数量单位
	private String category_parent;// 一级产品分类
	private String category_son;// 二级产品分类
	private String material_ids;//材质ids
	private String material_names;//材质名字
	private String style_ids;// 面料风格
	private String style_names;// 面料风格名
	private String color_ids;// 颜色ids
	private String color_names;//颜色名
	private String season_ids;// 适合季节
	private String season_names;// 适合季节
	private String pattern_ids;//花型
	private String pattern_names;//花型名
	private String craftwork_ids;// 面料工艺
	private String craftwork_names;// 面料工艺名
	private String uses_ids;// 面料用途
	private String uses_names;// 面料用途名
	private String charactor;// 其它特性
	/**
	 * Width and weight, like num, are strings paired with separate unit strings; the class never
	 * combines a value with its unit.
	 */
	private String width;// 门幅宽度/长度
	private String width_unit;// 单位
	private String weight;// 克重
	private String weight_unit;// 单位
	private String origin;// 原产地
	private String continent_id;// 大洲id
	private String country_id;// 国家id
	private String city_id;// 城市id
	private String specification;// 规格参数
	/**
	 * An int field defaults to 0, so a bean whose status was never set reads as the not-found
	 * state in getStatusText.
	 */
	private int status;//状态 1已找到货 0未找到货
	/**
	 * Stays null until setItems is called; there is no empty-list default.
	 */
	private List<ItemBean> items;//求购信息列表

	public void setId(String id) {
		this.id = id;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setGoods_type(String goods_type) {
		this.goods_type = goods_type;
	}


	public void setOther_img_paths(String other_img_paths) {
		this.other_img_paths = other_img_paths;
	}

	public void setDescrip(String descrip) {
		this.descrip = descrip;
	}

	public void setVoice_path(String voice_path) {
		this.voice_path = voice_path;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setCategory_parent(String category_parent) {
		this.category_parent = category_parent;
	}

	public void setCategory_son(String category_son) {
		this.category_son = category_son;
	}

	public void setMaterial_ids(String material_ids) {
		this.material_ids = material_ids;
	}

	public void setMaterial_names(String material_names) {
		this.material_names = material_names;
	}

	public void setStyle_ids(String style_ids) {
		this.style_ids = style_ids;
	}

	public void setStyle_names(String style_names) {
		this.style_names = style_names;
	}

	public void setColor_ids(String color_ids) {
		this.color_ids = color_ids;
	}

	public void setColor_names(String color_names) {
		this.color_names = color_names;
	}

	public void setSeason_ids(String season_ids) {
		this.season_ids = season_ids;
	}

	public void setSeason_names(String season_names) {
		this.season_names = season_names;
	}

	public void setPattern_ids(String pattern_ids) {
		this.pattern_ids = pattern_ids;
	}

	public void setPattern_names(String pattern_names) {
		this.pattern_names = pattern_names;
	}

	public void setCraftwork_ids(String craftwork_ids) {
		this.craftwork_ids = craftwork_ids;
	}

	public void setCraftwork_names(String craftwork_names) {
		this.craftwork_names = craftwork_names;
	}

	public void setUses_ids(String uses_ids) {
		this.uses_ids = uses_ids;
	}

	public void setUses_names(String uses_names) {
		this.uses_names = uses_names;
	}

	public void setCharactor(String charactor) {
		this.charactor = charactor;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public void setWidth_unit(String width_unit) {
		this.width_unit = width_unit;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public void setWeight_unit(String weight_unit) {
		this.weight_unit = weight_unit;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public void setContinent_id(String continent_id) {
		this.continent_id = continent_id;
	}

	public void setCountry_id(String country_id) {
		this.country_id = country_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public void setSpecification(String specification) {
		this.specification = specification;
	}

	/**
	 * Any int is accepted; only 0 and 1 get a label from getStatusText.
	 */
	public void setStatus(int status) {
		this.status = status;
	}


	public void setCategory_parent_name(String category_parent_name) {
		this.category_parent_name = category_parent_name;
	}

	public void setCategory_son_name(String category_son_name) {
		this.category_son_name = category_son_name;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show through getItems.
	 */
	public void setItems(List<ItemBean> items) {
		this.items = items;
	}

	public String getId() {
		return id;
	}

	public String getUid() {
		return uid;
	}

	public String getGoods_type() {
		return goods_type;
	}


	public String getOther_img_paths() {
		return other_img_paths;
	}

	public String getDescrip() {
		return descrip;
	}

	public String getVoice_path() {
		return voice_path;
	}

	public String getNum() {
		return num;
	}

	public String getUnit() {
		return unit;
	}

	public String getCategory_parent() {
		return category_parent;
	}

	public String getCategory_son() {
		return category_son;
	}

	public String getMaterial_ids() {
		return material_ids;
	}

	public String getMaterial_names() {
		return material_names;
	}

	public String getStyle_ids() {
		return style_ids;
	}

	public String getStyle_names() {
		return style_names;
	}

	public String getColor_ids() {
		return color_ids;
	}

	public String getColor_names() {
		return color_names;
	}

	public String getSeason_ids() {
		return season_ids;
	}

	public String getSeason_names() {
		return season_names;
	}

	public String getPattern_ids() {
		return pattern_ids;
	}

	public String getPattern_names() {
		return pattern_names;
	}

	public String getCraftwork_ids() {
		return craftwork_ids;
	}

	public String getCraftwork_names() {
		return craftwork_names;
	}

	public String getUses_ids() {
		return uses_ids;
	}

	public String getUses_names() {
		return uses_names;
	}

	public String getCharactor() {
		return charactor;
	}

	public String getWidth() {
		return width;
	}

	public String getWidth_unit() {
		return width_unit;
	}

	public String getWeight() {
		return weight;
	}

	public String getWeight_unit() {
		return weight_unit;
	}

	public String getOrigin() {
		return origin;
	}

	public String getContinent_id() {
		return continent_id;
	}

	public String getCountry_id() {
		return country_id;
	}

	public String getCity_id() {
		return city_id;
	}

	public String getSpecification() {
		return specification;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Maps the stored status to a display label by switching on getStatus(): 0 gives "未找到" and 1
	 * gives "已找到". Any other value, for example 2 or -1, matches no case, so the initial empty
	 * string is returned rather than null.
	 */
	public String getStatusText(){
		// Starts empty so unmatched status values yield "" instead of null.
		String str = "";
		switch (getStatus()){
			case 0:
				str = "未找到";
				break;
			case 1:
				str = "已找到";
				break;
		}
		return str;
	}

	/**
	 * Returns null unless setCategory_parent_name was called; getCategory_parent holds a separate
	 * value and does not fill this name.
	 */
	public String getCategory_parent_name() {
		return category_parent_name;
	}

	public String getCategory_son_name() {
		return category_son_name;
	}

	/**
	 * These two name fields are declared after the accessors that use them; Java resolves instance
	 * fields regardless of where they appear, so their position has no effect.
	 */
	private String category_parent_name;//分类名称
	private String category_son_name;
	/**
	 * Returns the same list object held in the field, or null when items was never set.
	 */
	public List<ItemBean> getItems() {
		return items;
	}
}
