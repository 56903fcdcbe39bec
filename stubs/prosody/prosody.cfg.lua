-- Stand-in XMPP server config for the app's private chat (the app's own XMPP service can't be had).
-- Start (foreground): mkdir -p /tmp/prosody-data && prosody -F --config stubs/prosody/prosody.cfg.lua
-- Register: prosodyctl --config stubs/prosody/prosody.cfg.lua register NAME localhost PASSWORD
run_as_root = true
certificates = "/etc/prosody/certs"
pidfile = "/tmp/prosody-data/prosody.pid"
data_path = "/tmp/prosody-data"
log = { info = "/tmp/prosody.log"; error = "/tmp/prosody.err" }
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
s2s_ports = { }
c2s_require_encryption = false
s2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
allow_registration = false
modules_enabled = { "roster"; "saslauth"; "disco"; "ping"; "presence"; "message"; "offline"; "vcard_legacy"; "private"; "posix" }
modules_disabled = { "s2s"; "tls" }
VirtualHost "localhost"
