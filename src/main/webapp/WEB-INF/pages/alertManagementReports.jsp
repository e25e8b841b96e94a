<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>SESP AST web portal - Alert management reports</title></head>
<body>
<h1>Alert management reports</h1>
</body>
</html>
