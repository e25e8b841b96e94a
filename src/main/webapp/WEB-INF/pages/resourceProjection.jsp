<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>SESP AST web portal - Resource projection</title></head>
<body>
<h1>Resource projection</h1>
</body>
</html>
