/* Writes the help desk's stylesheet and form script into the page while it loads, so that the
   page's inline scripts find the form's functions defined. */

// Writes the link of the stylesheet.
function includeSDPStyle(context, locale, build, direction) {
  document.write('<link rel="stylesheet" type="text/css" href="' + context + '/style/SDPStyle.css?' + build + '">');
}

// Writes the script that holds the form's functions.
function includeSDPScripts(context, includeAll, build, locale) {
  document.write('<script type="text/javascript" src="' + context + '/scripts/SDPScripts.js?' + build + '"><\/script>');
}
