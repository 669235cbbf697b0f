/* The bulk-edit form's functions: site, group and technician lists, the priority matrix, Save's
   check of the additional fields, the help dialog and the date field. */

// The element with the id.
function $(id) {
  return document.getElementById(id);
}

// Keeps the list's No Change (-1) and None (0) options, adds an option for each id, named by
// nameOf, and starts the list at No Change.
function fillList(list, ids, nameOf) {
  for (var i = list.options.length - 1; i >= 0; i--) {
    if (list.options[i].value != '-1' && list.options[i].value != '0') {
      list.remove(i);
    }
  }
  for (var j = 0; j < ids.length; j++) {
    list.add(new Option(nameOf(ids[j]), ids[j]));
  }
  list.value = '-1';
}

// The site and group models the page writes, each mapping an id to what the page gave for it:
// site -> technicians, site -> groups, group -> technicians, technician -> name, site -> the site
// whose settings it uses.
function SiteTechModel(model) {
  this.model = model;
}
var SiteGroupModel = SiteTechModel, GroupTechModel = SiteTechModel, SiteReferModel = SiteTechModel;

// Binds the lists to the page's models: the site leaves its groups in the group list, and the
// group, else the site, gives the technicians. A site that is the search box's hidden input is
// not bound. Then sets the lists to the ids given.
function invokeSGTPopulation(site, group, technician, siteID, groupID, technicianID) {
  var groups = {};
  for (var i = 0; i < group.options.length; i++) {
    if (group.options[i].value > 0) {
      groups[group.options[i].value] = group.options[i].text;
    }
  }
  group.onchange = function() {
    var ids = group.value > 0 ? grpTechModel.model[group.value]
        : site.value > 0 ? siteTechModel.model[site.value] : Object.keys(techID_NameModel.model);
    fillList(technician, ids || [], function(id) { return techID_NameModel.model[id]; });
  };
  if (site.type != 'hidden') {
    site.onchange = function() {
      var ids = Object.keys(groups);
      if (site.value > 0) {
        ids = (siteGrpModel.model[siteRefModel.model[site.value] || site.value] || []).filter(function(id) { return groups[id]; });
      }
      fillList(group, ids, function(id) { return groups[id]; });
      group.onchange();
    };
    site.value = siteID;
    site.onchange();
  }
  group.value = groupID;
  group.onchange();
  technician.value = technicianID;
}

// Binds impact and urgency, once they exist, to set the priority that the matrix gives for the
// pair: the editable list is set to it; a locked priority goes to its hidden input and its name
// to Priority_Phrase. Binding again replaces the handlers, so nothing acts twice.
function initPriorityMatrix(impactID, urgencyID, priorityID, priorityEdit) {
  var impact = $(impactID), urgency = $(urgencyID), priority = $(priorityID);
  if (!impact || !urgency || !priority) {
    return;
  }
  impact.onchange = urgency.onchange = function() {
    var id = priMatrixArray[impact.value + '_' + urgency.value];
    if (String(priorityEdit).toLowerCase() == 'true') {
      if (id) {
        priority.value = id;
      }
    } else {
      priority.value = id || '';
      $('Priority_Phrase').innerHTML = priorityArray[id] || '-';
    }
  };
}

// A decimal number, such as 12, 12.5 or .5.
function isDecimal(value) {
  return /^-?(\d+\.?\d*|\.\d+)$/.test(value);
}

// The text of the page's hidden message.
function message(id) {
  return $(id).textContent;
}

// The message for a field whose value its validatemethod refuses, else null. Empty fields pass.
function fieldError(field) {
  var value = field.value, method = field.getAttribute('validatemethod');
  if (value == '') {
    return null;
  }
  if (method == 'isNumeric' && !/^-?\d+$/.test(value) || method == 'isDouble' && !isDecimal(value)) {
    return field.getAttribute('errormsg');
  }
  if (method == 'textLengthCheck') {
    var length = $('FIXED' + field.name).value;
    if (length && value.length > Number(length)) {
      return message('invalidudfnumericlength');
    }
    if ($('ALLOW' + field.name).value == 'false' && /\D/.test(value)) {
      return message('invalidudfnumericallowedtext');
    }
  }
  return null;
}

// Save's check: alerts the first additional field's error and stops the post, else lets it go.
function checkForBulkEditCheck() {
  var fields = document.querySelectorAll('[validatemethod]');
  for (var i = 0; i < fields.length; i++) {
    var error = fieldError(fields[i]);
    if (error) {
      alert(error);
      fields[i].focus();
      return false;
    }
  }
  return true;
}

// Shows the decimal field's message under it while its value is not a decimal number.
function checkAllowedDouble(field, type) {
  var display = $('disp_' + field.name.replace('WorkOrder_Fields_', ''));
  var valid = field.value == '' || isDecimal(field.value);
  display.textContent = valid ? '' : message('invalidudfdecimal');
  display.className = valid ? 'hide' : '';
  return valid;
}

// Shows the html in a box over the page; the box's close image, or a click outside the box,
// closes it.
function showDialog(html, options) {
  closeDialog();
  var dialog = document.createElement('div');
  dialog.id = 'sdpDialog';
  dialog.className = 'sdp-dialog';
  dialog.innerHTML = '<div class="sdp-dialog-box">' + html + '</div>';
  dialog.onclick = function(event) {
    if (event.target == dialog) {
      closeDialog();
    }
  };
  document.body.appendChild(dialog);
}

function closeDialog() {
  var dialog = $('sdpDialog');
  if (dialog) {
    dialog.parentNode.removeChild(dialog);
  }
}

// Lets the user pick a date and time for the hidden input `name`, which keeps it in milliseconds.
function initCalendar(name) {
  var picker = $(name + '_Picker');
  if (!picker) {
    picker = document.createElement('input');
    picker.type = 'datetime-local';
    picker.id = name + '_Picker';
    picker.onchange = function() {
      var part = picker.value.split(/\D/);
      $(name).value = picker.value ? new Date(part[0], part[1] - 1, part[2], part[3], part[4]).getTime() : '';
      displayClientTime(name);
    };
    $(name + '_Display').parentNode.insertBefore(picker, $(name + '_Display').nextSibling);
  }
  picker.focus();
  if (picker.showPicker) {
    picker.showPicker();
  }
}

// Shows the hidden input's milliseconds as a local date and time in the page's date format.
function displayClientTime(name) {
  var value = $(name).value, date = new Date(Number(value));
  var pad = function(number) { return (number < 10 ? '0' : '') + number; };
  $(name + '_Display').value = value == '' ? '' : window.date_format.replace('yyyy', date.getFullYear())
      .replace('MM', pad(date.getMonth() + 1)).replace('dd', pad(date.getDate())) + ' ' + pad(date.getHours()) + ':' + pad(date.getMinutes());
}
