<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>SESP AST web portal - Time reservation call list</title></head>
<body>
<h1>Time reservation call list</h1>
</body>
</html>
