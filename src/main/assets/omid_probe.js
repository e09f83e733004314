// Placeholder probe (omid_probe.js): checks that the OMID service script (omid.js) reached the page and logs
// what it finds into #omid-probe-log of the OMID validation creatives.
(function (global) {
  var out = document.getElementById("omid-probe-log");
  function log(line) {
    if (out) out.textContent += line + "\n";
    if (global.console) console.log("[omid-probe] " + line);
  }
  var service = global.omidService;
  if (!service) {
    log("omidService: missing");
    return;
  }
  log("omidService: present, version " + service.version + (service.placeholder ? " (placeholder)" : ""));
  service.report("probe", { at: Date.now() });
  log("events recorded: " + service.events().length);
})(window);
