// Placeholder for the OM SDK service script (omid.js): the OM SDK is not in this build (see stubs/com/iab/omid).
// It defines only what omid_probe.js looks for: the global OMID service object.
(function (global) {
  if (global.omidService) return;
  var events = [];
  global.omidService = {
    placeholder: true,
    version: "1.0.0-standin",
    // Records what the page reports, so a probe can read it back.
    report: function (name, data) { events.push({ name: name, data: data || null }); },
    events: function () { return events.slice(); }
  };
})(typeof window !== "undefined" ? window : this);
