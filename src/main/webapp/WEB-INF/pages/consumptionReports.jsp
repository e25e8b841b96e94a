<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>SESP AST web portal - Consumption reports</title></head>
<body>
<h1>Consumption reports</h1>
</body>
</html>
