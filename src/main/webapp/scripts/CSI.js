/* Category, subcategory and item lists: choosing one fills the list below it (with fillList of
   the form's script, which the page loads first). */

// The category -> subcategory -> item model the page writes.
function CSIModel(model) {
  this.model = model;
}

// Binds the lists to the page's model `csi` and sets them to the ids given.
function invokeCSIPopulation(category, subCategory, item, categoryID, subCategoryID, itemID) {
  var subcategoriesOf = function() { return (csi.model[category.value] || {}).subcategories || {}; };
  category.onchange = function() {
    var subcategories = subcategoriesOf();
    fillList(subCategory, Object.keys(subcategories), function(id) { return subcategories[id].name; });
    subCategory.onchange();
  };
  subCategory.onchange = function() {
    var items = (subcategoriesOf()[subCategory.value] || {}).items || {};
    fillList(item, Object.keys(items), function(id) { return items[id].name; });
  };
  category.value = categoryID;
  category.onchange();
  subCategory.value = subCategoryID;
  subCategory.onchange();
  item.value = itemID;
}
