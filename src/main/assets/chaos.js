// The page side of the native plugin bridge (app/jsbridge/web/WebEngine).
(function () {
  if (window.JS_BRIDGE) return;
  var callbacks = {};
  var nextId = 1;
  var listeners = [];
  window.JS_BRIDGE = {
    // Calls action on a native plugin; success and fail get the answer's messages.
    exec: function (service, action, args, success, fail) {
      var id = String(nextId++);
      callbacks[id] = { success: success, fail: fail };
      var direct = JS_BRIDGE_NATIVE.exec(service, action, JSON.stringify(args || {}), id);
      if (direct !== null && direct !== undefined) {
        delete callbacks[id];
        if (success) success(direct);
      }
    },
    callbackFromNative: function (id, ok, status, messages, keep) {
      var cb = callbacks[id];
      if (!cb) return;
      if (!keep) delete callbacks[id];
      var handler = ok ? cb.success : cb.fail;
      if (handler) handler.apply(null, messages);
    },
    onMessageFromNative: function (message) {
      for (var i = 0; i < listeners.length; i++) listeners[i](message);
    },
    addMessageListener: function (listener) { listeners.push(listener); }
  };
  window.JS_BRIDGE_PLUGINS = {
    Base: {
      listenCustomAction: function (plugin, data) {
        window.JS_BRIDGE.onMessageFromNative({ action: plugin, args: data });
      }
    }
  };
})();
